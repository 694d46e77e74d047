package common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digest of a file's bytes as lower-case hex, as the update list gives it. */
public final class Md5Util {
	private Md5Util() {
	}

	public static String md5(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
