package com.lanbevan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanbevan.download.model.DownloadInfo;

import java.io.File;

/**
 * 安装器：用系统的安装界面打开下载好的安装包
 */
public class Installer
{
	private static Installer	instance	= new Installer();
	
	public static Installer getInstance()
	{
		return instance;
	}
	
	public void install(Context context, DownloadInfo downloadInfo)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(downloadInfo.savePath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
