/*
 * Runs requests one after another on a single worker thread. Each request builds a DownloadInfo,
 * posts the start, and streams the body to savePath while updating progress. Unless the body is
 * fully written after a 200 response, it deletes the file before posting the result.
 */
package com.lanbevan.update;

import android.os.Handler;
import android.os.Looper;

import com.lanbevan.download.model.DownloadInfo;
import com.lanbevan.request.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理：在后台线程把请求的地址下载到文件，下载的开始和结果在主线程交给请求的监听
 */
class DownloadManager
{
	private final ExecutorService	executor	= Executors.newSingleThreadExecutor();
	
	private final Handler			handler		= new Handler(Looper.getMainLooper());
	
	boolean enqueue(final DownloadRequest request)
	{
		if (request == null)
			return false;
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				download(request);
			}
		});
		return true;
	}
	
	private void download(final DownloadRequest request)
	{
		final DownloadInfo info = new DownloadInfo(request.url, request.savePath, request.type);
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				request.listener.onDownloadStart(info);
			}
		});
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) new URL(request.url).openConnection();
			// A non-200 status such as 404 is kept in status, completed stays false, and the file
			// is deleted.
			info.status = connection.getResponseCode();
			if (info.status == HttpURLConnection.HTTP_OK)
			{
				long total = connection.getContentLengthLong();
				long done = 0;
				byte[] buffer = new byte[8192];
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(info.savePath))
				{
					for (int n; (n = in.read(buffer)) != -1;)
					{
						out.write(buffer, 0, n);
						done += n;
						// Progress is tracked only when the length is known. For example, 4096 of
						// 16384 bytes gives 25, while an unknown length of -1 leaves it at 0 until
						// the end sets 100.
						if (total > 0)
							info.progress = (int) (done * 100 / total);
					}
				}
				info.progress = 100;
				info.completed = true;
			}
		}
		catch (IOException e)
		{
			// A connection or read failure sets status to -1, even after a 200 was read.
			info.status = -1;
		}
		finally
		{
			if (connection != null)
				connection.disconnect();
		}
		// Any partial file is removed before the result is posted.
		final boolean deleteFile = !info.completed;
		if (deleteFile)
			new File(info.savePath).delete();
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				request.listener.onDownloadChange(info, deleteFile);
			}
		});
	}
}
