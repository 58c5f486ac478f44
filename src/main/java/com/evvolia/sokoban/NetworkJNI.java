/*
 * Forwards native callbacks to the game activity's handler as messages whose what is nProIdx,
 * carrying three ints, a byte array or a string. In the int form, number1 and number2 become arg1
 * and arg2, while number3 is boxed into obj. Any exception while obtaining or sending is
 * swallowed, so that message is dropped.
 */
package com.evvolia.sokoban;

import android.os.Message;

import com.melvirix.mazepuzzle.qihoo.sokoban;

public class NetworkJNI
{
	public static void doJniMessage(int nProIdx, int number1, int number2, int number3)
	{
		Message			msg;
		try
		{
			msg 	= Message.obtain(sokoban.mAct.mHandler, nProIdx, number1, number2, number3);
			sokoban.mAct.mHandler.sendMessage(msg);
		}catch (Exception e) {
		}
	}
	
	public static void doJniMessage(int nProIdx, byte[] buf)
	{
		Message			msg;
		try
		{
			msg 	= Message.obtain(sokoban.mAct.mHandler, nProIdx, buf);
			sokoban.mAct.mHandler.sendMessage(msg);
		}catch (Exception e) {
		}
	}
	
	public static void doJniMessage(int nProIdx, String str)
	{
		Message			msg;
		try
		{
			msg 	= Message.obtain(sokoban.mAct.mHandler, nProIdx, str);
			sokoban.mAct.mHandler.sendMessage(msg);
		}catch (Exception e) {
		}
	}
}
