package cn.pp.pwdkeyboard;

import android.content.DialogInterface;

import java.util.Arrays;

/**
 * Wipes the working buffer when the keyboard closes; the encrypted digits stay for the next show.
 */
final class DismissListener implements DialogInterface.OnDismissListener {

	final PPKeyboard keyboard;

	/**
	 * Zeroes the array in place, keeping its length, so every holder of this array sees the wipe.
	 */
	DismissListener(PPKeyboard ppKeyboard) {
		keyboard = ppKeyboard;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Nothing to wipe before the first digit.
		if (keyboard.pwdBytes != null) {
			Arrays.fill(keyboard.pwdBytes, (byte) 0);
		}
	}
}
