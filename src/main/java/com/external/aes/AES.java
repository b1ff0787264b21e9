/*
 * Turns bytes into a Base64 string made of a random 16-byte IV followed by AES-CBC cipher text,
 * and turns such a string back into UTF-8 text. Both directions build the cipher from the same key
 * bytes and mode. Both report any failure as an empty string rather than throwing.
 */
package com.external.aes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the payload of the person-to-person QR code (J0 shows it, B1 and E0 read it). Both ends
 * are this app, so one fixed key serves: AES/CBC with a fresh IV in front of the cipher text, the
 * whole in Base64 (no line breaks, so it fits in a QR code after "code=").
 */
public class AES {

	/**
	 * Sixteen ASCII bytes, so SecretKeySpec gives an AES-128 key. encrypt and decrypt must use the
	 * same bytes, or every decrypt fails.
	 */
	private static final byte[] KEY = "kongwalletqrcode".getBytes(StandardCharsets.US_ASCII);
	private static final String MODE = "AES/CBC/PKCS5Padding";

	/** Base64 of IV + cipher text of data; "" if data is null or it can't be encrypted. */
	public String encrypt(byte[] data) {
		if (data == null) {
			return "";
		}
		try {
			// One AES block of 16 bytes, as CBC needs. Because the IV is new on each call, the
			// same data encrypts differently every time.
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(MODE);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(data);
			// copyOf keeps the IV at the front and zero-fills up to the full size, and arraycopy
			// then fills from index 16. For example, 5 data bytes pad to one 16-byte block, giving
			// 32 bytes in total and 44 Base64 characters.
			byte[] all = Arrays.copyOf(iv, iv.length + body.length);
			System.arraycopy(body, 0, all, iv.length, body.length);
			return Base64.encodeToString(all, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			return "";
		}
	}

	/** The UTF-8 text that encrypt made; "" if text is not such a code. */
	public String decrypt(String text) {
		if (text == null) {
			return "";
		}
		try {
			byte[] all = Base64.decode(text, Base64.NO_WRAP);
			// A code holds the IV plus at least one 16-byte block, so 16 bytes or fewer can't be
			// one.
			if (all.length <= 16) {
				return "";
			}
			Cipher cipher = Cipher.getInstance(MODE);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(all, 0, 16));
			// Decryption starts at offset 16. A wrong key or damaged text normally fails the
			// padding check and ends in the catch below.
			return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			return "";
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
