package com.android.cartoonplayer.util;

import android.view.ViewGroup;

/**
 * One tucao note placed on a page: its text, where it was placed and its size. The size wraps the
 * text unless set otherwise.
 */
public final class DisplayStyle {

	// the translucent yellow the note is drawn on (Activity_Move.showTucao)
	private static final int DEFAULT_COLOR = 0xFFFFFF33;

	private String text = "";
	private int x, y;
	private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int color = DEFAULT_COLOR;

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
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void resetColor() {
		color = DEFAULT_COLOR;
	}
}
