/*
 * Holds global display settings: a shared grey Paint for 16-point text, a preference key, a debug
 * flag and a text size chosen by mode.
 */
package com.android.cartoonplayer.ui;

import android.graphics.Paint;

public final class DisplaySettings {


	public static String prefKey = "optiondata4";
	public static boolean debugEnabled = false;
	public static Paint paint;

	static {
		paint = new Paint();
		paint.setARGB(255, 100, 100, 100);
		paint.setTextSize(16);
		paint.setTextSize(16);
	}

	public static int textSize = 32;
	public static int mode = 0;


	public static void setMode(int newMode) {
		mode = newMode;
		// Mode 0 gives size 18 and mode 1 size 32; any other mode leaves textSize as it was.
		switch (newMode) {
			case 0:
				textSize = 18;
				break;
			case 1:
				textSize = 32;
				break;
		}

	}
}
