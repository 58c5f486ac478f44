/*
 * Shows a six-digit password keyboard in an AlertDialog over the given Activity and keeps the
 * entered digits only as encrypted chunks. The constructor installs and loads the native
 * encryption library, takes the shared keyboard view and builds the dialog. If the install fails,
 * nothing else is set up and pwdKeyboardShow throws. KeyboardEventHandler updates encryptedChunks
 * and pwdBytes as keys are pressed, and the back key, pwdKeyboardDismiss and re-showing all close
 * the dialog through dismissWith. A listener must be set before keys are pressed or the dialog
 * closes, since both paths call it without a null check.
 */
package cn.pp.pwdkeyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pp.view.KeyboardLayoutProvider;
import cn.pp.custom.PwdKeyboardException;

import java.util.Vector;

public class PPKeyboard {
	private AlertDialog dialog;
	IPwdKeyboard listener = null;
	InitKeyboard crypto;
	private Activity activity;
	KeyboardLayoutProvider keyboardView;
	int maxDigits;
	Vector<byte[]> encryptedChunks;
	byte[] pwdBytes;

	// 初始化密码键盘，输入值是Activity
	public PPKeyboard(Activity activity) {
		maxDigits = 5;
		// 初始化crypto
		initCrypto(activity);
		// 初始化界面
		initView(activity);
		initDialog();
	}

	private void initDialog() {
		// After a failed library install there is no activity and no dialog, so
		// pwdKeyboardShow reports the keyboard as not initialized.
		if (activity == null)
			return;
		// 创建密码键盘对话框
		dialog = new android.app.AlertDialog.Builder(activity).create();
		// 点击窗体以外无法返回
		dialog.setCanceledOnTouchOutside(false);
		// 设置密码键盘关闭事件回调
		dialog.setOnDismissListener(new DismissListener(this));
		// 设置密码键盘显示事件回调
		dialog.setOnShowListener(new ShowListener(this));
		// 手机返回键监听
		dialog.setOnKeyListener(new DialogKeyListener(this));
	}

	void dismissWith(int res) {
		// With fewer than six digits the listener gets an empty string instead of the encoded
		// password, along with the digit count and the caller's result code.
		if (encryptedChunks.size() < 6){
			listener.onDismiss("", encryptedChunks.size(), res);
		}
		else {
			listener.onDismiss(crypto.encodePassword(getEncryptedPwd()),
					encryptedChunks.size(), res);
		}
		dialog.dismiss();
	}

	private void initCrypto(Activity activity) {
		crypto = new InitKeyboard();
		// The library path is built from the package name, so it points into this app's private
		// files directory.
		String libraryPath = "/data/data/" + activity.getPackageName()
				+ "/files/libpp_encrypt.so";
		int installResult = crypto.installLibrary(libraryPath, activity);
		// On a nonzero install result, activity, encryptedChunks and pwdBytes stay null and no
		// dialog is built, so the constructor finishes and pwdKeyboardShow throws.
		if (installResult != 0) {
			Toast.makeText(activity, "密码键盘初始化错误，请重试！", Toast.LENGTH_LONG).show();
			return;
		} else {
			InitKeyboard.loadLibrary(activity, libraryPath);
			this.activity = activity;
			encryptedChunks = new Vector<byte[]>();
			pwdBytes = new byte[6];
			return;
		}
	}

	void dismissIfShowing(int res) {

		if (dialog != null && dialog.isShowing()) {
			dismissWith(res);
		}
	}

	private void initView(Activity activity) {
		// 初始化密码键盘
		keyboardView = KeyboardLayoutProvider.getInstance();
		// 设置事件
		keyboardView.setKeyboardEventListener(new KeyboardEventHandler(this));
	}

	/**
	 * Chunk i is copied to offset i of an array sized to the chunk count, so each chunk is
	 * expected to be one byte long. E.g. four digits give a four-byte array.
	 */
	final byte[] getEncryptedPwd() {
		int size = encryptedChunks.size();
		byte[] encryptedPwd = new byte[size];
		for (int i = 0; i < size; i++)
			System.arraycopy(encryptedChunks.get(i), 0, encryptedPwd, i, encryptedChunks.get(i).length);

		return encryptedPwd;
	}

	public String getCreditInfoEncrypt(String s) {
		return crypto.encryptInfo(s.getBytes());
	}

	// 查询当前键盘是否在输入状态，如果在则为输入状态。
	public boolean isPwdKeyboardShowing() {

		return dialog != null && dialog.isShowing();
	}

	// 关闭密码键盘
	public void pwdKeyboardDismiss() {

		if (dialog != null && dialog.isShowing())
			dismissWith(4);
	}

	public void pwdKeyboardShow() throws PwdKeyboardException {
		boolean isLandscape;
		if (dialog == null)
			throw new PwdKeyboardException("PPKeyboard is not initialized");
		// A dialog that is already showing is first closed with code 4, so its state is reported
		// before the view is rebuilt.
		dismissIfShowing(4);
		// Any orientation other than landscape, including undefined, gets the portrait layout.
		switch (activity.getResources().getConfiguration().orientation) {
		default:
			isLandscape = false;
			break;

		case Configuration.ORIENTATION_LANDSCAPE:
			isLandscape = true;
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			isLandscape = false;
			break;
		}
		LinearLayout layout = keyboardView.createLayout(activity, isLandscape);
		if (layout == null)
			throw new PwdKeyboardException("PPKeyboard is not initialized");
		dialog.show();
		dialog.setContentView(layout);
		// Dots are redrawn for the chunks already held, so the new layout matches the stored
		// count.
		for (int i = 0; i < encryptedChunks.size(); i++)
			keyboardView.pwdDots[i].setImageDrawable(keyboardView.getDotDrawable());

		if (encryptedChunks.size() < 6)
			keyboardView.confirmButton.setEnabled(false);
	}

	public void setOnPwdKeyboardListener(IPwdKeyboard listener) {
		this.listener = listener;
	}
}
