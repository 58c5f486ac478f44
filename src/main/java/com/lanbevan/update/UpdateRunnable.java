package com.lanbevan.update;

class UpdateRunnable implements Runnable{
	
	final QueryTask updateTask;

	UpdateRunnable(QueryTask updateTask) {
		    this.updateTask = updateTask;    
	}

	@Override
	public void run() {
		if (updateTask.engine.isTaskValid(updateTask.task)) {
			updateTask.engine.handleQueryResult(updateTask.task, updateTask.isDlgtoShow);
			updateTask.task.listener = null;
		}
	}
}
