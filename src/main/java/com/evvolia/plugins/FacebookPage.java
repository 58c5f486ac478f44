/*
 * Builds a view intent for one of two fixed URL strings, the first when isGlobal is true and the
 * second otherwise.
 */
package com.evvolia.plugins;

import android.content.Intent;
import android.net.Uri;

public class FacebookPage {
	private static final String URL = "-FacebookEnUrl";
	private static final String URL_kr = "FacebookKrUrl";
	
	public static Intent openFacebookPage(boolean isGlobal)
    {
		Uri uri = null;
		if (isGlobal){
			uri = Uri.parse(URL);
		}else{
			uri =  Uri.parse(URL_kr);
		}
		final Intent it = new Intent(Intent.ACTION_VIEW,uri);
		return it;
    }
}
