/*
 * Creates one single-thread executor on first request and returns that same executor afterwards,
 * under a lock.
 */
package com.lanbevan.update;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class TaskExecutor
{
	private ExecutorService	executor;
	
	synchronized ExecutorService getExecutor()
	{
		if (executor == null)
			executor = Executors.newSingleThreadExecutor();
		return executor;
	}
}
