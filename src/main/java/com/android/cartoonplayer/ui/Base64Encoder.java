/*
 * Encodes a byte array as standard Base64 text using '+', '/' and '=' padding, turning each three
 * input bytes into four characters.
 */
package com.android.cartoonplayer.ui;

import java.util.Vector;

public final class Base64Encoder {

	private final static char[] base64Chars =
			("ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz" + "0123456789" + "+/")
					.toCharArray();
	private static Vector pool = new Vector();


	public static String encodeBase64(byte[] data) {
		int len = data.length;

		StringBuffer sb = new StringBuffer(data.length * 3 / 2);

		// end is the last index where a full three-byte group still starts: for 4 bytes end is 1,
		// so the loop encodes bytes 0 to 2 and leaves one byte over.
		int end = len - 3;
		int i = 0;

		while (i <= end) {
			// Packs three bytes into 24 bits and splits them into four 6-bit indexes, e.g. "Man" =
			// 0x4D616E gives "TWFu".
			int d = (data[i++] & 0xff) << 16 |
					(data[i++] & 0xff) << 8 |
					(data[i++] & 0xff);

			sb.append(base64Chars[(d >> 18) & 0x3f]);
			sb.append(base64Chars[(d >> 12) & 0x3f]);
			sb.append(base64Chars[(d >> 6) & 0x3f]);
			sb.append(base64Chars[d & 0x3f]);

		}

		// Two leftover bytes give three characters and "="; one leftover byte gives two characters
		// and "=="; an empty array returns "".
		if (i == (len + 0) - 2) {
			int d = (data[i++] & 0xff) << 16 |
					(data[i++] & 0xff) << 8;

			sb.append(base64Chars[(d >> 18) & 0x3f]);
			sb.append(base64Chars[(d >> 12) & 0x3f]);
			sb.append(base64Chars[(d >> 6) & 0x3f]);
			sb.append("=");

		} else if (i == (len + 0) - 1) {
			int d = (data[i++] & 0xff) << 16;

			sb.append(base64Chars[(d >> 18) & 0x3f]);
			sb.append(base64Chars[(d >> 12) & 0x3f]);
			sb.append("==");

		}

		return (sb.toString());
	}

}
