// Stand-in for the PP password encryptor, the native library libpp_encrypt.so and its loader. Its
// key is its own, made when the keyboard starts: a digit becomes one byte of a random code table
// (high bit set, so a code is never taken for a digit), and a password or text is AES-encrypted.
package cn.pp.pwdkeyboard;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class InitKeyboard {
	private final byte[] codes = new byte[10];
	private final SecretKey key;

	public InitKeyboard() {
		SecureRandom random = new SecureRandom();
		List<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < 128; i++) {
			values.add(i);
		}
		Collections.shuffle(values, random);
		for (int digit = 0; digit < codes.length; digit++) {
			codes[digit] = (byte) (0x80 | values.get(digit));
		}
		try {
			KeyGenerator generator = KeyGenerator.getInstance("AES");
			generator.init(128, random);
			key = generator.generateKey();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The stand-in is no file to install: 0, installed. */
	public int installLibrary(String path, Activity activity) {
		return 0;
	}

	public static void loadLibrary(Activity activity, String path) {
	}

	/** Encrypts the first count digits found in bytes, one byte each. */
	public byte[] encryptDigits(byte[] bytes, int count) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte b : bytes) {
			if (b >= '0' && b <= '9' && out.size() < count) {
				out.write(codes[b - '0']);
			}
		}
		return out.toByteArray();
	}

	/** Turns the digit codes back into the password and gives it AES-encrypted. */
	public String encodePassword(byte[] encrypted) {
		StringBuilder digits = new StringBuilder();
		for (byte b : encrypted) {
			for (int digit = 0; digit < codes.length; digit++) {
				if (codes[digit] == b) {
					digits.append(digit);
				}
			}
		}
		return encryptInfo(digits.toString().getBytes(StandardCharsets.US_ASCII));
	}

	public String encryptInfo(byte[] info) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.getEncoder().encodeToString(cipher.doFinal(info));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
