/*
 * Turns key presses from the keyboard view into password state on PPKeyboard. Each digit is
 * written into pwdBytes, encrypted, stored as one chunk in encryptedChunks and shown as a dot, and
 * a deletion removes the last chunk and dot. After each change the listener gets onPwdChange with
 * the old and new counts, and the confirm button is enabled only once six chunks exist. Dismiss
 * requests go to PPKeyboard, which ignores them when the dialog is not showing.
 */
package cn.pp.pwdkeyboard;

final class KeyboardEventHandler implements KeyboardEventListener {

	final PPKeyboard keyboard;

	KeyboardEventHandler(PPKeyboard ppKeyboard) {
		keyboard = ppKeyboard;
	}

	@Override
	public void deleteDigit() {
		// 删除时禁用确认按钮
		keyboard.keyboardView.confirmButton.setEnabled(false);
		// The chunk count is also the number of dots shown, so with no digits entered a deletion
		// does nothing.
		int i = keyboard.encryptedChunks.size();

		if (i > 0) {
			// 清除一位密码点
			keyboard.keyboardView.pwdDots[i - 1].setImageDrawable(null);
			// 如果密码点大于1位，则去除一个pwdbytes
			if (keyboard.encryptedChunks.size() > 1) {
				// 去除一位
				keyboard.encryptedChunks.remove(keyboard.encryptedChunks
						.size() - 1);
				// 还原pwdbytes
				System.arraycopy(new byte[6], 0, keyboard.pwdBytes, 0,
						keyboard.pwdBytes.length);
				// pwdBytes is rebuilt from the remaining chunks. With one chunk left it is not
				// rebuilt, because addDigit zeroes pwdBytes before the first digit anyway.
				System.arraycopy(keyboard.getEncryptedPwd(), 0,
						keyboard.pwdBytes, 0,
						keyboard.getEncryptedPwd().length);

			} else if (keyboard.encryptedChunks.size() == 1) {
				// 如果密码为1位则删除该位
				keyboard.encryptedChunks.clear();

			}

			// Size plus one is the count before the removal, e.g. deleting the third digit reports
			// onPwdChange(3, 2).
			keyboard.listener.onPwdChange(keyboard.encryptedChunks.size() + 1,
					keyboard.encryptedChunks.size());
		}
	}

	@Override
	public void onDismissRequested(int res) {
		keyboard.dismissIfShowing(res);
	}

	@Override
	public void addDigit(String digit) {
		byte[] encryptedPinPad;
		byte[] tmpbyte;
		// 判断密码点位数是否已经到6位了
		int i = keyboard.encryptedChunks.size();

		// At six digits a further press adds nothing and only re-enables confirm.
		if (i < 6) {

			// 输入过程中禁用确认按钮
			keyboard.keyboardView.confirmButton.setEnabled(false);

			// 输入第一位前清空密码字节数组
			if (i == 0) {
				tmpbyte = new byte[keyboard.pwdBytes.length];
				// 密码字节数组赋值 清空规则
				System.arraycopy(tmpbyte, 0, keyboard.pwdBytes, i,
						keyboard.pwdBytes.length);
			}

			// 将数字输入到密码字节组中第i个位置
			System.arraycopy(digit.getBytes(), 0, keyboard.pwdBytes, i,
					digit.getBytes().length);
			// 加密密码字节组
			encryptedPinPad = keyboard.crypto.encryptDigits(keyboard.pwdBytes, 1);
			// 将加密结果复制回密码字节组第i个位置
			System.arraycopy(encryptedPinPad, 0, keyboard.pwdBytes, i,
					encryptedPinPad.length);
			// 将加密后密码字节组添加到矢量类
			keyboard.encryptedChunks.add(encryptedPinPad);
			// 密码框指定位置设置为密码圆点图片
			keyboard.keyboardView.pwdDots[i].setImageDrawable(keyboard.keyboardView
					.getDotDrawable());

			// E.g. with two digits entered, the third goes to pwdBytes[2] and dot 2, and this
			// reports onPwdChange(2, 3).
			keyboard.listener.onPwdChange(keyboard.encryptedChunks.size() - 1,
					keyboard.encryptedChunks.size());

			// 如果完整输入了6位
			if (keyboard.encryptedChunks.size() == 6) {
				// 启用确认键
				keyboard.keyboardView.confirmButton.setEnabled(true);
			}
		} else {
			keyboard.keyboardView.confirmButton.setEnabled(true);
		}

	}

}
