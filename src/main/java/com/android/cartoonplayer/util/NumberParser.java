package com.android.cartoonplayer.util;

import android.os.RemoteException;

/**
 * Number conversions that never fail: text that is null or not a number reads as 0.
 */
public final class NumberParser {

	/**
	 * Callers parse the ids they hand to the host service inside the try that catches the
	 * service's RemoteException (FetchNextContentThread), hence the declaration; parsing itself
	 * never throws.
	 */
	public static int parseInt(String text) throws RemoteException {
		try {
			// Surrounding spaces are trimmed, so " 12 " gives 12. Null and "2147483648", which is
			// past the int range, give 0.
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long parseLong(String text) {
		try {
			// Text past the long range, such as "99999999999999999999", also reads as 0.
			return Long.parseLong(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static String intToString(int value) {
		return String.valueOf(value);
	}
}
