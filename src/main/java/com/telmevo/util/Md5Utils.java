/*
 * Hashes a string with MD5 into 32 lowercase hex characters, or returns null for null input.
 */
package com.telmevo.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	/**
	 * 产生md5签名
	 */
	public static String md5(String str) {
		if (str == null) {
			return null;
		}
		String ret = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes());
			byte b[] = md.digest();

			int i;

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Signed bytes are shifted up, so -1 becomes 255 ("ff"), and values under 16 get a
				// zero, so 10 becomes "0a".
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			ret = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return ret;
	}


}
