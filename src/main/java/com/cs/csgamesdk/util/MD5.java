/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16 digest bytes as hex.
 */
package com.cs.csgamesdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5签名
 */
public class MD5 {

	/**
	 * 字符串的MD5，32位小写十六进制
	 */
	public static String getMD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					s.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The mask makes negative bytes positive so each byte gives exactly two digits: -1
				// becomes ff, 10 becomes 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
