/*
 * Logging helpers. A failed assertion logs an error with a new Throwable, so the log shows the
 * calling stack.
 */
package com.lanbevan.utils;

import android.util.Log;

public class DebugUtils
{
	/**
	 * 只记录，不抛出
	 */
	public static void assertTrue(boolean condition)
	{
		if (!condition)
			Log.e("DebugUtils", "assertion failed", new Throwable());
	}
	
	public static void log(String tag, String msg)
	{
		Log.d(tag, msg);
	}
}
