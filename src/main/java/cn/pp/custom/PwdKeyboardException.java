/*
 * Checked exception for password keyboard failures, carrying only a message.
 */
package cn.pp.custom;

public class PwdKeyboardException extends Exception {

	public PwdKeyboardException(String message) {
		super(message);
	}
}
