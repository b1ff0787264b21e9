/*
 * Helpers that all work on the UTF-8 bytes of their text arguments and turn algorithm errors into
 * IllegalStateException. hex gives upper-case pairs; hash_mac lowercases that result, and MD5
 * keeps it upper case.
 */
package com.obraria.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 机场 wifi 认证用的签名与加密
 */
public class WifiUtils {

	/** HMAC（如 HmacSHA512），小写十六进制 */
	public static String hash_mac(String algorithm, String data, String key) {
		try {
			Mac mac = Mac.getInstance(algorithm);
			// HMAC takes a key of any length, so the key's UTF-8 bytes are used as they are.
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
			return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8))).toLowerCase();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** AES/ECB/PKCS5Padding，16 字节密钥，Base64 */
	public static String encrypt_AES(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key's UTF-8 form must be 16, 24 or 32 bytes, or init throws InvalidKeyException,
			// which is wrapped here.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			return Base64.encodeToString(cipher.doFinal(String.valueOf(data).getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** MD5，大写十六进制 */
	public static String MD5(String s) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte x : b) {
			// x & 0xff maps a signed byte to 0..255, so -1 prints as "FF" and not as a negative
			// number.
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}
}
