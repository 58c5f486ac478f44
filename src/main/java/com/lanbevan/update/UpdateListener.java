package com.lanbevan.update;

public interface UpdateListener
{
	/**
	 * 查询到更新信息
	 * 
	 * @param isDlgtoShow
	 *            置 isDlgtoShow[0] 为 true 时显示对话框
	 * @return 工作模式：2 只通知，不下载；其他值下载
	 */
	int onUpdateInfo(UpdateTask task, Boolean[] isDlgtoShow);
	
	void onEvent(boolean success, int event, UpdateTask task, Object data);
}
