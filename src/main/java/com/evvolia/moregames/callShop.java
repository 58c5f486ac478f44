package com.evvolia.moregames;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open the store on a product or on the developer's page.
 */
public class callShop {
	private static final String DEVELOPER = "-DeveloperName-";

	public static Intent shopProductGoogle(String packageName)
	{
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
	}

	public static Intent shopDeveloperSiteGoogle(Activity activity)
	{
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + DEVELOPER));
	}
}
