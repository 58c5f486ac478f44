/*
 * Delivers a query result to the engine only while the task still has a listener, then clears it,
 * so the result is handled at most once.
 */
package com.lanbevan.update;

class UpdateRunnable implements Runnable{
	
	final QueryTask queryTask;

	UpdateRunnable(QueryTask queryTask) {
		    this.queryTask = queryTask;    
	}

	@Override
	public void run() {
		if (queryTask.engine.isTaskValid(queryTask.task)) {
			queryTask.engine.handleQueryResult(queryTask.task, queryTask.isDlgtoShow);
			queryTask.task.listener = null;
		}
	}
}
