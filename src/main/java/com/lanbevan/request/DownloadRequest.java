/*
 * Immutable description of one download: source URL, target file path, type code, and the listener
 * told of its start and result.
 */
package com.lanbevan.request;

import com.lanbevan.download.DownloadListener;

public class DownloadRequest
{
	public final String				url;
	
	public final String				savePath;
	
	public final int				type;
	
	public final DownloadListener	listener;
	
	public DownloadRequest(String url, String savePath, int type, DownloadListener listener)
	{
		this.url = url;
		this.savePath = savePath;
		this.type = type;
		this.listener = listener;
	}
}
