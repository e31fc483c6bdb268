/*
 * Static drawing and logging helpers for the cartoon player, drawing onto CartoonView.drawCanvas
 * or a given canvas. Three of the bitmap helpers route through drawBitmapClipped, which trims the
 * request against the left and top edges and the bitmap's size, then copies pixels unscaled.
 * Static scratch rectangles are reused instead of allocated per call. readScreenSize must run
 * before screenWidth and screenHeight hold real values.
 */
package com.android.cartoonplayer.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Random;

public class DrawUtil {

	public static int screenWidth;
	public static int screenHeight;
	private static Random random = new Random(System.currentTimeMillis());
	public static int baseValue;
	public static int startValue;
	public static int endValue;
	public static int frameIndex;
	public static int[] counters;
	/**
	 * These three scratch rectangles are reused by every draw call, so a second thread drawing at
	 * the same time would overwrite them mid-call.
	 */
	public static RectF tempRectF;
	public static Rect srcRect;
	public static Rect dstRect;
	/**
	 * When true, drawBitmapClipped prints its arguments before and after trimming.
	 */
	public static boolean debugEnabled;
	public static int minValue;
	public static int count;

	static {
		// Both start at DisplaySettings.textSize, read once when the class loads; a text size of
		// 20 gives 20, 20 and an endValue of 25.
		baseValue = startValue = DisplaySettings.textSize;
		endValue = baseValue + 5;
		frameIndex = 0;
		counters = new int[10];
		tempRectF = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
		srcRect = new Rect();
		dstRect = new Rect();
		debugEnabled = false;
		minValue = 9999;
		count = 0;
	}

	public static void printError(Throwable e) {
		if (e != null)
			e.printStackTrace();
	}

	public static void printLine(String msg) {
		if (msg != null)
			System.out.println(msg);
	}

	public static void logDebug(String msg) {
		Log.d("CartoonView", "----------------  " + msg + "  ----------------");

	}

	/**
	 * 矩形填充
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param alpha
	 * @param red
	 * @param green
	 * @param blue
	 */
	public static void fillRect(float x, float y, float width, float height, int alpha,
			int red, int green, int blue) {
		// The color is set on the shared CartoonView.textPaint and stays there after the call, so
		// later users of that paint inherit it.
		CartoonView.textPaint.setARGB(alpha, red, green, blue);
		CartoonView.drawCanvas.save();
		tempRectF.set(0.0F, 0.0F, CartoonView.screenWidth, CartoonView.screenHeight);
		tempRectF.set(x, y, x + width, y + height);
		CartoonView.drawCanvas.drawRect(DrawUtil.tempRectF, CartoonView.textPaint);
		CartoonView.drawCanvas.restore();
	}

	/**
	 * Reads the default display's metrics; these fields are separate from CartoonView.screenWidth
	 * and screenHeight.
	 */
	public static void readScreenSize(Activity activity) { // 读取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		DrawUtil.screenWidth = dm.widthPixels;
		DrawUtil.screenHeight = dm.heightPixels;
		DrawUtil.printLine("screen=" + DrawUtil.screenWidth + ":" + DrawUtil.screenHeight);
	}

	public static void drawBitmapAt(Bitmap image, int srcY, int destX, int destY, int w, int h) {
		// Source x is fixed at 0.
		drawBitmapClipped(CartoonView.drawCanvas, image, 0, srcY, destX, destY, w, h);
	}

	/**
	 * Takes destination before source, while drawBitmapClipped expects source first, so the
	 * arguments are reordered here.
	 */
	public static void drawBitmapOffset(Bitmap image, int destX, int destY, int srcX, int srcY, int w, int h) {
		drawBitmapClipped(CartoonView.drawCanvas, image, srcX, srcY, destX, destY, w, h);
	}

	/**
	 * 填充图片
	 * @param image
	 * @param destX
	 * @param destY
	 * @param destW
	 * @param destH
	 * @param srcX
	 * @param srcY
	 * @param srcW
	 * @param srcH
	 */
	public static void drawBitmapRegion(Bitmap image, int destX, int destY, int destW, int destH,
			int srcX, int srcY, int srcW, int srcH) {
		// Unlike drawBitmapClipped this scales: source 100 by 50 drawn into destination 200 by 100
		// doubles the image. No edge trimming is done, and a null image only logs.
		Canvas canvas = CartoonView.drawCanvas;
		if (null == image) {
			DrawUtil.printLine("DrawImage ERROR ");
		} else {
			DrawUtil.srcRect.left = srcX;
			DrawUtil.srcRect.top = srcY;
			DrawUtil.srcRect.right = srcX + srcW;
			DrawUtil.srcRect.bottom = srcY + srcH;
			DrawUtil.dstRect.left = destX;
			DrawUtil.dstRect.top = destY;
			DrawUtil.dstRect.right = destX + destW;
			DrawUtil.dstRect.bottom = destY + destH;
			canvas.drawBitmap(image, DrawUtil.srcRect, DrawUtil.dstRect, null);
		}
	}

	public static void fillCanvasColor(Canvas canvas, int w, int h, int color) {
		Paint paint = new Paint();
		// color is read as 0xRRGGBB. For example, 0x102030 gives red 16, green 32 and blue 48.
		// Only values from 0 up to 2^24-1 split cleanly.
		paint.setARGB(255, color / 256 / 256, (color / 256) % 256, color % 256);
		// The save and restore undo the clip, so later draws on the canvas are not limited to w by
		// h.
		canvas.save();
		canvas.clipRect(0, 0, 0 + w, 0 + h);
		tempRectF.set(0.0F, 0.0F, 0 + w, 0 + h);
		canvas.drawRect(tempRectF, paint);
		canvas.restore();
	}

	/**
	 * 将图片拉伸绘制到整个画布
	 * @param canvas
	 * @param image
	 */
	public static void drawBitmapFull(Canvas canvas, Bitmap image) {
		// Stretches the whole bitmap to the canvas size without keeping its aspect ratio; a null
		// image throws NullPointerException at getWidth.
		Paint paint = new Paint();
		Rect src = new Rect();
		src.left = 0;
		src.top = 0;
		src.right = image.getWidth();
		src.bottom = image.getHeight();
		Rect dst = new Rect();
		dst.left = 0;
		dst.top = 0;
		dst.right = canvas.getWidth();
		dst.bottom = canvas.getHeight();
		canvas.drawBitmap(image, src, dst, paint);
	}

	/**
	 * 绘制图片的一部分, 超出图片或画布左上边界的部分被裁掉
	 * @param canvas
	 * @param image
	 * @param x1 源X
	 * @param y1 源Y
	 * @param x2 目标X
	 * @param y2 目标Y
	 * @param w
	 * @param h
	 */
	public static void drawBitmapClipped(Canvas canvas, Bitmap image, int x1, int y1, int x2, int y2,
			int w, int h) {
		if (debugEnabled) {
			DrawUtil.printLine("1srcX=" + x1 + " srcY=" + y1 + " destX=" + x2 + " destY="
					+ y2 + " w=" + w + " h=" + h + " w1=" + image.getWidth() + " h1="
					+ image.getHeight());
		}
		// A null or recycled bitmap only logs and draws nothing.
		if (image != null && !image.isRecycled()) {
			// Source and destination x shift together by the more negative of the two. For
			// example, srcX 0, destX -30 and w 100 give trim 30, leaving srcX 30, destX 0 and w
			// 70. A trim of w or more leaves nothing visible, so the method returns.
			if ((x2 < 0) || (x1 < 0)) {
				int trim = -Math.min(x2, x1);
				if (trim >= w) {
					return;
				}
				x2 += trim;
				x1 += trim;
				w -= trim;
			}
			// A source start past the bitmap's right edge draws nothing; otherwise w is cut to the
			// pixels left, so width 80 with srcX 30 limits w to 50.
			if (image.getWidth() - x1 >= 0) {
				if (w > image.getWidth() - x1) {
					w = image.getWidth() - x1;
				}
				if ((y2 < 0) || (y1 < 0)) {
					int trim = -Math.min(y2, y1);
					if (trim >= h) {
						return;
					}
					y2 += trim;
					y1 += trim;
					h -= trim;
				}
				image.getHeight();
				// Only the bitmap height bounds h; the canvas itself limits the right and bottom
				// edges.
				if (h > image.getHeight() - y1) {
					h = image.getHeight() - y1;
				}

				if (debugEnabled) {
					DrawUtil.printLine("2srcX=" + x1 + " srcY=" + y1 + " destX=" + x2 + " destY="
							+ y2 + " w=" + w + " h=" + h);
				}
				srcRect.left = x1;
				srcRect.top = y1;
				srcRect.right = x1 + w;
				srcRect.bottom = y1 + h;
				dstRect.left = x2;
				dstRect.top = y2;
				dstRect.right = x2 + w;
				dstRect.bottom = y2 + h;
				canvas.drawBitmap(image, srcRect, dstRect, null);
			}
		} else {
			DrawUtil.printLine("DrawImage ERROR ");
		}
	}

	public static void drawBitmapShifted(Canvas canvas, Bitmap image,
			int destX, int destY, int x1, int y1, int w, int h) {
		drawBitmapClipped(canvas, image, x1, y1, destX, destY, w, h);
	}

	/**
	 * 向屏幕输出一串文字, 以x为水平中心
	 * @param msg
	 * @param x
	 * @param y
	 */
	public static void drawText(String msg, float x, int y) {
		Paint textPaint = new Paint();
		textPaint.setARGB(255, 255, 255, 255);
		textPaint.setTextSize(32);
		float positionX = x;
		float positionY = y;
		try {
			CartoonView.drawCanvas.save();
			// y is taken as the top: the baseline moves down by the text size of 32, so y 10 draws
			// on baseline 42.
			positionY += textPaint.getTextSize();
			float dX = textPaint.measureText(msg);
			// Centers on x: text 100 pixels wide at x 240 starts at 190.
			positionX = x - dX / 2;
			CartoonView.drawCanvas.drawText(msg, positionX, positionY, textPaint);
			CartoonView.drawCanvas.restore();
		} catch (Exception e) {
			DrawUtil.printLine("DrawString ERROR  01 ???? ");
		}
	}

	public static void logLoading(String msg) {
		Log.d("loadingdebug", "------------" + msg + "-------------");
	}

	public static void logInfo(String msg) {
		Log.i("CartoonView", msg);
	}
}
