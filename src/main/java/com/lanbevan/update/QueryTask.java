/*
 * Adds a download request with type 1 and the engine as listener, then posts UpdateRunnable, which
 * carries isDlgtoShow, to the engine's handler.
 */
package com.lanbevan.update;

import com.lanbevan.request.DownloadRequest;
import com.lanbevan.utils.AppContext;

import java.io.File;

/**
 * 查询任务：为任务准备安装包的下载请求，再把结果交回主线程
 */
class QueryTask implements Runnable
{
	final UpdateEngine	engine;
	
	final UpdateTask	task;
	
	final Boolean[]		isDlgtoShow;
	
	QueryTask(UpdateEngine engine, UpdateTask task, Boolean[] isDlgtoShow)
	{
		this.engine = engine;
		this.task = task;
		this.isDlgtoShow = isDlgtoShow;
	}
	
	@Override
	public void run()
	{
		// AppContext must already be set, because its cache directory is used. For example, task
		// id 7 gives update_7.apk there.
		File file = new File(AppContext.get().getCacheDir(), "update_" + task.id + ".apk");
		task.requests.add(new DownloadRequest(task.url, file.getPath(), 1, engine));
		engine.handler.post(new UpdateRunnable(this));
	}
}
