/*
 * Builds content URIs whose path is a file's absolute path under the app's own authority, and
 * serves them back as read-only file descriptors typed as APK. query, insert, delete and update do
 * nothing.
 */
package com.lanbevan;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 把下载好的安装包以 content:// 地址交给系统安装界面（Android 7 起不许 file:// 地址出应用），
 * 只读，且只对得到授权的地址
 */
public class ApkProvider extends ContentProvider
{
	static Uri uriFor(Context context, File file)
	{
		return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".lanbevan.provider").path(file.getAbsolutePath()).build();
	}
	
	@Override
	public boolean onCreate()
	{
		return true;
	}
	
	@Override
	public String getType(Uri uri)
	{
		return Installer.APK_TYPE;
	}
	
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
	{
		// The URI path is opened as a file path, always read-only whatever mode is asked for. A
		// missing file throws FileNotFoundException.
		return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return null;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
