/*
 * Static helpers for the player: a non-negative random index, UTF-8 decoding, colour fills and
 * text drawing passed on to DrawUtil, in-place XOR of byte arrays against key tables from
 * JpegTables, and little-endian integer reads from byte buffers.
 */
package com.android.cartoonplayer.ui;

import com.android.cartoonplayer.brightness.JpegTables;

import java.util.Random;

public final class ByteUtil {

	private static Random random = new Random(System.currentTimeMillis());


	public static int randomInt(int len) {

		// Shifting left then unsigned right clears the sign bit, so the remainder lies in 0 to len
		// - 1; a len of 0 throws ArithmeticException.
		return ((random.nextInt() << 1) >>> 1) % len;
	}


	public static String decodeString(byte[] b, int pos, int length) {
		String str = null;

		{
			try {

				// A length of 0 means "to the end of the array"; any failure is printed and null
				// is returned.
				int len = length == 0 ? b.length - pos : length;

				str = new String(b, pos, len, "UTF-8");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return str;
	}


	public static void drawColor(int w, int h, int alpha, int ARGB) {
		// Splits the low 24 bits into red, green and blue, e.g. 0x336699 gives 51, 102, 153; the
		// alpha comes from the separate argument.
		DrawUtil.fillRect(0.0F, 0.0F, w, h, alpha, ARGB / 256 / 256 % 256, ARGB / 256 % 256, ARGB % 256);
	}

	public static void fillRect(int x, int y, int w, int h, int ARGB) {
		DrawUtil.fillRect(x, y, w, h, 255, ARGB / 256 / 256 % 256, ARGB / 256 % 256, ARGB % 256);
	}

	public static void drawText(String text, int x, int y) {
		DrawUtil.drawText(text, x, y);
	}


	public static byte[] xorWithKeyE(byte[] data) {
		int j = 0;
		try {
			for (int i = 0; i < data.length; j++) {
				// The key index wraps after 127, so only the first 128 table entries are used,
				// cycling along the data.
				if (j > 127) j = 0;
				data[i] ^= JpegTables.secondLookupTable[j];
				i++;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// The array is changed in place and also returned; a failure such as a null array
			// returns null instead.
			data = null;
		}
		return data;
	}


	private static byte[] xorWithKeyD(byte[] data) {
		int j = 0;
		try {
			for (int i = 0; i < data.length; j++) {
				if (j > 127) j = 0;
				data[i] ^= JpegTables.lookupTable[j];
				i++;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			data = null;
		}
		return data;
	}


	/**
	 * Decryption is the XOR with lookupTable, so it overwrites the caller's array.
	 */
	public static byte[] decryptData(byte[] data) {
		return xorWithKeyD(data);
	}


	/**
	 * Reads little-endian, as the chapter format stores its integers (its entry widths and heights,
	 * read without this method, are low byte first too): bytes {0x01, 0x02} give 0x0201 = 513. More
	 * than 4 bytes overflow, and a length of 0 reads to the end of the array.
	 */
	public static int readInt(byte[] data, int pos, int length) {
		int i, len = length;
		int value = 0;
		try {
			len = (length == 0 ? data.length - pos : length);
			for (i = 0; i < len; i++) {

				if (data != null) {
					// The farthest byte is read first, so a range that runs past the end throws
					// before anything is added and 0 is returned after logging.
					value |= ((data[pos + len - 1 - i] & 0xff) << (8 * (len - 1 - i)));

				}
			}
		} catch (Exception ex) {
			DrawUtil.printLine("pos" + pos);
			DrawUtil.printLine("len" + len);
			DrawUtil.printError(ex);

		}
		DrawUtil.printLine("PPPPP intLen=" + value);
		return value;
	}

	static boolean enabled = true;
	private static int lastIndex = -1;
	private static int prevIndex = -1;
	private static int maxValue = 999;
	private static boolean initialized = false;

}
