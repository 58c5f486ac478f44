// Stand-in for the Qihoo 360 game SDK's request utilities: URLs with plain parameters, DES-encrypted
// ones and an MD5 signature, and the DES decryption of answers.
package com.qihoo.gamecenter.sdk.login.plugin.util;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class RequestUtil {
    private static final String SDK_VERSION = "1.0.0";
    private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    public static class Param {
        public final String name;
        public final String value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static String createNonce() {
        return Long.toHexString(random.nextLong());
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String createDesKey() {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    /**
     * base + the plain parameters + the crypt parameters DES-encrypted with desKey + sign, the MD5 of
     * the sorted name=value pairs of the plain and the signed parameters.
     */
    public static String buildUrl(String base, List<Param> plainParams, List<Param> cryptParams,
                                  List<Param> signedParams, String desKey) {
        try {
            StringBuilder url = new StringBuilder(base);
            List<String> signed = new ArrayList<String>();
            for (Param p : plainParams) {
                url.append(p.name).append('=').append(URLEncoder.encode(p.value, "UTF-8")).append('&');
                signed.add(p.name + "=" + p.value);
            }
            for (Param p : cryptParams) {
                url.append(p.name).append('=').append(URLEncoder.encode(des(Cipher.ENCRYPT_MODE, p.value, desKey), "UTF-8")).append('&');
            }
            for (Param p : signedParams) {
                signed.add(p.name + "=" + p.value);
            }
            Collections.sort(signed);
            return url.append("sign=").append(md5(String.join("&", signed))).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text, String desKey) {
        try {
            return des(Cipher.ENCRYPT_MODE, text, desKey);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String data, String desKey) {
        if (data == null) {
            return null;
        }
        try {
            return des(Cipher.DECRYPT_MODE, data.trim(), desKey);
        } catch (Exception e) {
            return null;
        }
    }

    public static String buildErrorResult(int errno, String errmsg) {
        try {
            return new JSONObject().put("errno", errno).put("errmsg", errmsg).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String des(int mode, String text, String desKey) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(desKey.getBytes(StandardCharsets.UTF_8))));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
