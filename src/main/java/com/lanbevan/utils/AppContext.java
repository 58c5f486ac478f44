/*
 * Process-wide holder for a Context; get returns null until set is called.
 */
package com.lanbevan.utils;

import android.content.Context;

public class AppContext
{
	private static Context	context;
	
	public static void set(Context appContext)
	{
		context = appContext;
	}
	
	public static Context get()
	{
		return context;
	}
}
