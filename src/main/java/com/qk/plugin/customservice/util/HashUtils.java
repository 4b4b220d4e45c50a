/*
 * MD5 helpers. md5Hex, the only public method, hashes a string's bytes and formats the digest as
 * hexadecimal. The private helpers hand the digest, or a File, to the native methods b and a
 * instead.
 */
package com.qk.plugin.customservice.util;

import android.text.TextUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

	public static final int BUFFER_SIZE = 4096;

	private native static String a(File file);
	
	public static String md5Hex(String clearString)
	{
		String hexString = null;
		try {
			// getBytes uses the platform's default charset, which is UTF-8 on Android, so
			// non-ASCII text hashes as UTF-8.
			byte[] bytes = clearString.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(bytes);
			hexString = String.format("%032x", new BigInteger(1, messageDigest.digest())); // 32 hex digits, leading zeros kept
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// For example "abc" gives "900150983cd24fb0d6963f7d28e17f72"; the result is null only when
		// MD5 is unavailable.
		return hexString;
	}
	
	private static String md5(byte[] data) {
		String hexString = null;
		try {
		    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		    messageDigest.update(data, 0, data.length);
		    hexString = b(messageDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	    return hexString;
	}
	
	// Deletes the file when its checksum does not match
	private static boolean isFileMatch(String filePath, String checkMd5) {
		boolean match = false;
		// An empty path or checksum gives false without touching the disk.
		if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(checkMd5)) {
			File file = new File(filePath);
			if (file.exists()) {
				// Compared without regard to case; a missing file gives false and is left alone.
				if (!checkMd5.equalsIgnoreCase(a(file))) {
					file.delete();
				} else {
					match = true;
				}
			}
		}
		return match;
	}
	
	private static String md5String(String clearString) {
		String hexString = null;
		try {
			byte[] bytes = clearString.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(bytes);
			hexString = b(messageDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hexString;
	}
	
	private native static String b(byte[] data);
}
