/*
 * Mutable state of one download, which DownloadManager fills in as it goes and hands to the
 * listener.
 */
package com.lanbevan.download.model;

/**
 * 下载状态：status 是 HTTP 状态码，连接失败为 -1；type 1 是要安装的安装包
 */
public class DownloadInfo
{
	public int		status;
	
	public String	url;
	
	public String	savePath;
	
	public int		progress;
	
	public boolean	completed;
	
	public int		type;
	
	public DownloadInfo(String url, String savePath, int type)
	{
		this.url = url;
		this.savePath = savePath;
		this.type = type;
	}
}
