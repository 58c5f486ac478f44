package com.melvirix.mazepuzzle.qihoo.utils;

/**
 * QihooUserInfoTask calls this on the main thread, and never after doCancel.
 */
public interface QihooUserInfoListener
{
	/**
	 * @param userInfo null when the server could not be asked or gave no user
	 */
	void onGotUserInfo(QihooUserInfo userInfo);
}
