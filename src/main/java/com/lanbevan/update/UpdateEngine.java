/*
 * Keeps a singleton registry of update tasks with increasing ids and drives each one from
 * registration through a background query to a download. A caller adds a task with a URL and
 * listener, then starts it by id. The task is submitted to the executor as a QueryTask.
 * handleQueryResult then asks the listener how to proceed: it either reports an event or enqueues
 * the task's first download request. As a download listener, the engine hands completed downloads
 * of type 1 to the installer, using the application context that init stores in AppContext.
 */
package com.lanbevan.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanbevan.Installer;
import com.lanbevan.download.DownloadListener;
import com.lanbevan.download.model.DownloadInfo;
import com.lanbevan.request.DownloadRequest;
import com.lanbevan.utils.AppContext;
import com.lanbevan.utils.DebugUtils;
import com.lanbevan.utils.log.Logger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateEngine implements DownloadListener
{
	private String	tag	= "UpdateEngine";
	
	private int		nextId;														//0~
	
	private static UpdateEngine instance	= new UpdateEngine();
	
	/**
	 * 获取单例
	 */
	public static UpdateEngine getInstance() {return instance;}
	
	DownloadManager downloadManager = new DownloadManager();
	
	Handler			handler		= new Handler(Looper.getMainLooper());
	
	private TaskExecutor	taskStore	= new TaskExecutor();
	
	/**
	 * Tasks stay here from addTask until cancelTask; starting a task does not remove it.
	 */
	private List<UpdateTask>		tasks			= new ArrayList<UpdateTask>();
	
	/**
	 * 初始化方法
	 */
	public void init(Context context)
	{
		AppContext.set(context.getApplicationContext());
	}
	
	/**
	 * 添加任务
	 * 
	 * @param listener
	 *            事件的监听
	 * @return 任务编号
	 */
	public int addTask(String url, UpdateListener listener)
	{
		UpdateTask newTask = new UpdateTask();
		newTask.url = url;
		// Ids start at 0 and rise by one per added task and are never reused, so a removed task
		// leaves a gap.
		newTask.id = nextId++;
		newTask.listener = listener;
		tasks.add(newTask);
		return newTask.id;
	}
	
	public void cancelTask(int tasknm)
	{
		UpdateTask taskTmp = null;
		if (tasks != null && tasks.size() > 0)
		{
			for (Iterator<UpdateTask> it=tasks.iterator();it.hasNext();)
			{
				UpdateTask task = it.next();
				if (task.id == tasknm)
				{
					taskTmp = task;
					break;
				}
			}
		}
		if (taskTmp != null)
		{
			// Clearing the listener first makes isTaskValid false, so a query already running for
			// this task will not deliver its result.
			taskTmp.listener = null;
			tasks.remove(taskTmp);
		}
	}
	
	/**
	 * 开始任务
	 */
	public void startTask(Context context, int tasknm)
	{
		// An unknown id does nothing; a matching task is submitted and the search stops at the
		// first match.
		if (tasks != null && tasks.size() > 0)
		{
			for (Iterator<UpdateTask> it=tasks.iterator();it.hasNext();)
			{
				UpdateTask task = it.next();
				if (task.id == tasknm)
				{
					submitTask(task);
					return;
				}
			}
		}
	}
	
	private void submitTask(final UpdateTask task)
	{
		DebugUtils.assertTrue(task != null);
		if (task != null)
		{
			// A one-element array lets the listener set the show-dialog flag by reference inside
			// onUpdateInfo; it starts false.
			final Boolean[] isDlgtoShow = new Boolean[]
			{ false };
			taskStore.getExecutor().submit(new QueryTask(this, task, isDlgtoShow));
		}
	}
	
	final boolean isTaskValid(UpdateTask task)
	{
		return (task != null && task.listener != null);
	}
	
	void handleQueryResult(UpdateTask task, Boolean[] isDlgtoShow)
	{
		DebugUtils.log("UpdateEngine", task.url + ": onQueryUpdateInfoSucess");
		int engineWorkMode = task.listener.onUpdateInfo(task, isDlgtoShow);
		
		// Mode 2 means no download: event 2 is reported only if the listener set the flag. Any
		// other mode downloads requests.get(0), so requests must be non-empty by then.
		if (2 == engineWorkMode)
		{
			if (isDlgtoShow[0])
				task.listener.onEvent(false, 2, task, null);
		}
		else
		{
			downloadManager.enqueue(task.requests.get(0));
		}
	}
	
	public boolean enqueue(DownloadRequest request)
	{
		return downloadManager.enqueue(request);
	}
	
	@Override
	public void onDownloadStart(DownloadInfo downloadInfo)
	{
	}
	
	@Override
	public void onDownloadChange(DownloadInfo downloadInfo, boolean deleteFile)
	{
		DebugUtils.log(tag,"onDownloadChange "+downloadInfo.status+" "+downloadInfo.url+" "+downloadInfo.savePath+" "+downloadInfo.progress);
		// Only a completed download with status 200 and type 1 is passed to the installer; any
		// other change is only logged.
		if (downloadInfo != null&& downloadInfo.status == HttpURLConnection.HTTP_OK&&downloadInfo.completed)
		{
			if(1==downloadInfo.type)
			{ 
				Logger.log("INSTALL: begin");
				Installer.getInstance().install(AppContext.get() ,downloadInfo );
			}
		}
	}
	
}
