/*
 * Callbacks that DownloadManager posts to the main thread: one when a download starts and one with
 * its result.
 */
package com.lanbevan.download;

import com.lanbevan.download.model.DownloadInfo;

public interface DownloadListener
{
	void onDownloadStart(DownloadInfo downloadInfo);
	
	/**
	 * @param deleteFile
	 *            下载失败，文件已删除
	 */
	void onDownloadChange(DownloadInfo downloadInfo, boolean deleteFile);
}
