package com.android.cartoonplayer.util;

import android.view.ViewGroup;

/**
 * One tucao note placed on a page: its text and where it was placed. Activity_Move.showTucao draws
 * every note the same way: as large as its text, on a translucent yellow.
 */
public final class DisplayStyle {

	/**
	 * Starts empty, not null, though setText can still store null.
	 */
	private String text = "";
	/**
	 * A whole-pixel position; both values are 0 until set.
	 */
	private int x, y;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		// WRAP_CONTENT is the flag -2, not a size: the note is sized to its text.
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	public int getHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	/** Every note has showTucao's colour, so there is no other colour to reset. */
	public void resetColor() {
	}
}
