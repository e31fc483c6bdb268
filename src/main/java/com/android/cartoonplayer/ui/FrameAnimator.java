/*
 * Steps a frame animation one tick per drawFrame call, drawing a region of a bitmap for each frame
 * row until its tick count runs out.
 */
package com.android.cartoonplayer.ui;

import android.graphics.Bitmap;

public final class FrameAnimator {

	public boolean running = false;
	public int loopCount = 0;
	private int remaining = -1;

	int frameIndex = -1;
	public int offsetX = -1;
	public int offsetY = -1;

	/**
	 * Each row holds two values passed to drawBitmapRegion and a tick count in [2]; a count of -1
	 * ends the sequence early. With {{0,0,2},{36,0,1}} calls one and two draw row 0, call three
	 * draws row 1 and wraps, returning 1 and raising loopCount to 1.
	 */
	public final int drawFrame(Bitmap bitmap, float x, float y, float width, float height, int[][] frame) {
		int loop = 0;
		if (running) {
			if (frameIndex >= frame.length) {
				frameIndex = 0;

			}
			if (remaining == -1) {
				remaining = frame[frameIndex][2];
			}
			if (remaining > 0) {
				DrawUtil.drawBitmapRegion(bitmap, (int) x, (int) y, (int) width, (int) height, frame[frameIndex][0], frame[frameIndex][1], 36, 36);
			}

			remaining--;
			if (remaining <= 0) {
				frameIndex++;
				if (frameIndex == frame.length || frame[frameIndex][2] == -1) {
					frameIndex = 0;
					loop = 1;
					loopCount++;
				}
				else {
					loop = 0;
				}
				remaining = frame[frameIndex][2];
			}
		}
		return loop;
	}

	/**
	 * Must be called before drawing: running starts false and frameIndex at -1; remaining -1 makes
	 * the first draw load the tick count.
	 */
	public final void start() {
		this.running = true;
		this.loopCount = 0;
		this.frameIndex = 0;
		this.remaining = -1;
	}

}
