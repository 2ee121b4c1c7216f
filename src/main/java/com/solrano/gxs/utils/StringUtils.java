/*
 * Static string helpers for random alphanumeric strings, null-tolerant conversions to string,
 * boolean and int, and MD5 hashing through lowercase hex encoding.
 */
package com.solrano.gxs.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

	public static String getRandomString(int length) { // length表示生成字符串的长度

		// The base holds 62 characters, and Math.random() * 62 truncates to an index from 0 to 61,
		// so each character is equally likely.
		String base = "qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM0987654321";
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < length; i++) {

			int number = (int) (Math.random() * base.length());

			sb.append(base.charAt(number));

		}

		return sb.toString();

	}


	public static boolean isEmpty(String str) {
		// Only null and the zero-length string count as empty; whitespace such as " " does not.
		return str == null || str.equalsIgnoreCase("");
	}

	public static boolean isNotEmpty(String str){
		return !isEmpty(str);
	}

	public static String removeNull(Object value) {
		if (value == null) {
			return String.valueOf("");
		}
		return String.valueOf(value);
	}

	public static boolean removeBoolean(Boolean value) {
		if (value == null) {
			return false;
		}
		return value;
	}

	public static String removeInt(Integer value) {
		if (value == null) {
			return String.valueOf(0);
		}
		return String.valueOf(value);
	}

	public static int getInt(String num) {
		// Null or empty text gives 0, and any other non-numeric text throws NumberFormatException.
		if (num == null || num.length() == 0) {
			return 0;
		}
		return Integer.parseInt(num);
	}

	public static String getMD5String(byte[] buffer) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		if (digest == null) {
			return null;
		}

		digest.update(buffer);

		// The result is always 32 lowercase hex characters; null is returned only when the MD5
		// algorithm is unavailable.
		return encodeHex(digest.digest());

	}

	public static String encodeHex(byte[] data) {
		StringBuffer sb = new StringBuffer(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			// Pads each byte to two digits, e.g. 0x0A becomes "0a" and -1 (0xFF) becomes "ff".
			if ((data[i] & 0xFF) < 0x10) {
				sb.append("0");
			}
			sb.append(Long.toString(data[i] & 0xFF, 16));
		}
		return sb.toString();
	}
}
