package cn.pp.pwdkeyboard;

/**
 * The keys of the keyboard layout.
 */
public interface KeyboardEventListener {

	/**
	 * digit is the key's text, "0" to "9".
	 */
	void addDigit(String digit);

	void deleteDigit();

	/**
	 * The confirm key sends KeyboardLayoutProvider.CONFIRM.
	 */
	void onDismissRequested(int res);
}
