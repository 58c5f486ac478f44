/*
 * Writes debug messages to Logcat under one fixed tag.
 */
package com.lanbevan.utils.log;

import android.util.Log;

public class Logger
{
	public static void log(String msg)
	{
		Log.d("lanbevan", msg);
	}
}
