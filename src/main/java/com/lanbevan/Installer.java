/*
 * Opens the system installer on a finished download's file. From Android 7 it passes a content URI
 * from ApkProvider and grants read permission; before that it passes a plain file URI.
 */
package com.lanbevan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.lanbevan.download.model.DownloadInfo;

import java.io.File;

/**
 * 安装器：用系统的安装界面打开下载好的安装包
 */
public class Installer
{
	static final String			APK_TYPE	= "application/vnd.android.package-archive";
	
	private static Installer	instance	= new Installer();
	
	public static Installer getInstance()
	{
		return instance;
	}
	
	public void install(Context context, DownloadInfo downloadInfo)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(downloadInfo.savePath);
		Uri uri = Uri.fromFile(file);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			uri = ApkProvider.uriFor(context, file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setDataAndType(uri, APK_TYPE);
		// NEW_TASK is required because context may be a non-Activity context such as the
		// application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
