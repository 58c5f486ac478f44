/*
 * When the dialog appears, docks its window to the bottom of the screen, as wide as the screen and
 * only as tall as its content. A dialog with no window is left unchanged.
 */
package cn.pp.pwdkeyboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Puts the shown keyboard across the bottom of the screen.
 */
final class ShowListener implements DialogInterface.OnShowListener {

	final PPKeyboard keyboard;

	ShowListener(PPKeyboard ppKeyboard) {
		keyboard = ppKeyboard;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// The cast assumes the listener is attached to a Dialog; any other DialogInterface would
		// throw ClassCastException.
		Window window = ((Dialog) dialog).getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
}
