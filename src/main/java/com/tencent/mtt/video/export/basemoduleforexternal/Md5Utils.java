package com.tencent.mtt.video.export.basemoduleforexternal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Utils {

	/**
	 * The MD5 of the string's UTF-8 bytes in lower-case hex, or null when it cannot be computed.
	 */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
