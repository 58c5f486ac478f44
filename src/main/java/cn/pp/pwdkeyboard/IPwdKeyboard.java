package cn.pp.pwdkeyboard;

/**
 * What the caller of PPKeyboard hears: the digit count as it changes, and the encoded password
 * when the keyboard closes.
 */
public interface IPwdKeyboard {

	/**
	 * Called with the digit count before and after each change.
	 */
	void onPwdChange(int before, int after);

	void onDismiss(String pwd, int length, int res);
}
