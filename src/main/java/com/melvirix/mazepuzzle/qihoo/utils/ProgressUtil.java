package com.melvirix.mazepuzzle.qihoo.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil
{
	/**
	 * Shows a cancelable spinner. The title and message are resource ids; values that are not
	 * (the game passes 1 and 2) leave that text out.
	 */
	public static ProgressDialog show(Context context, int titleId, int messageId, DialogInterface.OnCancelListener cancelListener)
	{
		return ProgressDialog.show(context, text(context, titleId), text(context, messageId), true, true, cancelListener);
	}

	private static CharSequence text(Context context, int id)
	{
		// Resource ids have a nonzero top byte. 1 >>> 24 is 0, so 1 and 2 give null, and
		// ProgressDialog shows no text for them.
		return (id >>> 24) != 0 ? context.getText(id) : null;
	}
}
