/*
 * Encrypts with 3DES in ECB mode after stretching or cutting the key to 24 bytes, and formats
 * single bytes as two uppercase hex digits.
 */
package com.zalmevik.hitv.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加密。密钥不足 24 字节时按 K1K2K1 方式补足，超出部分截去
 */
public class DESUtil {

	public byte[] tripleDes(String data, String key) {
		// Both strings are converted with the platform default charset, so the bytes can differ
		// between devices with different defaults.
		return tripleDes(data.getBytes(), key.getBytes());
	}

	/**
	 * 加密失败时返回空数组
	 */
	public byte[] tripleDes(byte[] data, byte[] key) {
		byte[] key24 = new byte[24];
		for (int i = 0; i < 24 && key.length > 0; i++) {
			// A 16-byte key copies bytes 0 to 7 into slots 16 to 23 (K1K2K1); an 8-byte key
			// repeats itself every 8 bytes (K1K1K1); a 20-byte key copies bytes 4 to 7 into slots
			// 20 to 23.
			key24[i] = i < key.length ? key[i] : key24[i - Math.min(16, key.length)];
		}
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key24, "DESede"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return new byte[0];
		}
	}

	/**
	 * 一个字节的两位十六进制大写表示，如 0x0A 为 "0A"
	 */
	public static String byteHEX(byte b) {
		// Masking with 0xFF stops sign extension, so byte -1 prints "FF" rather than a longer
		// negative form.
		return String.format("%02X", b & 0xFF);
	}
}
