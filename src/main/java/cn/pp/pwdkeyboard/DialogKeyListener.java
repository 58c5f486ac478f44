/*
 * On the back key, closes the keyboard dialog through dismissWith with result code 3. Returning
 * false lets the dialog still handle the key itself.
 */
package cn.pp.pwdkeyboard;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {

	final PPKeyboard keyboard;

	DialogKeyListener(PPKeyboard ppKeyboard) {
		keyboard = ppKeyboard;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			keyboard.dismissWith(3);
		}
		return false;
	}

}
