/*
 * Tells whether the context's current configuration is landscape; every other orientation value
 * gives false.
 */
package com.melvirix.mazepuzzle.qihoo.utils;

import android.content.Context;
import android.content.res.Configuration;

public class Utils
{
	public static boolean isScreenLandscape(Context context)
	{
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
