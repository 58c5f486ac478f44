/*
 * Opens a fixed video URL from a new background thread. It targets the YouTube app when that
 * package has a launch intent, and otherwise falls back to any handler of a plain view intent.
 */
package com.evvolia.plugins;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class YoutubePage {
	public static void openYoutubePage(final Activity activity)
	{
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {

				Intent startLink = activity.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
				if(startLink != null){
					try{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setPackage("com.google.android.youtube");
						intent.setData(Uri.parse("-YoutubeUrl-"));
						activity.startActivity(intent);
					}catch (ActivityNotFoundException e) {
						Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("-YoutubeUrl-"));
						activity.startActivity(myIntent);
					}
				}else{
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("-YoutubeUrl-"));
					activity.startActivity(myIntent);					
				}
			}
		});
		th.start();
	}
}
