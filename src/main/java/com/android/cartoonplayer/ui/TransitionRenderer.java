/*
 * Animates the change from one cartoon page to the next, then keeps drawing the page at rest. Each
 * instance gets a start offset, an effect number and a duration, and render is called once per
 * frame with the new page bitmap. The phase field counts the effect steps down, then passes
 * through an optional shake or flash stage and a one-time capture stage before it settles into
 * idling. Static bitmaps carry state across instances: sceneBitmap holds the composed new page,
 * while effectBitmap and the last fields still hold what the previous renderer captured, so
 * effects mix old and new frames.
 */
package com.android.cartoonplayer.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;

/**
 * All static fields are shared by every instance, so a newly built renderer starts with the
 * sceneBitmap, effectBitmap and last fields left by the one before it. The instance fields hold
 * only this transition's offsets, counters and settings.
 */
public final class TransitionRenderer {
	/**
	 * kind, loopTotal, speedLevel and direction are read once phase reaches 0. kind 3 picks the
	 * flash cycle; other positive values pick a case of the stage -1 switch, with loopTotal * 2 as
	 * its counter; 0 or less goes straight to the capture stage. direction only decides whether
	 * the flash cycle vibrates.
	 */
	int kind;
	int loopTotal;
	int effectParam;
	int speedLevel;
	int direction;
	boolean vibrateFlag = false;
	boolean holdPhase = false;
	String label = "";
	String soundFile = "";
	// > 0: effect steps left, 0: start, -1: shake, -2: capture frame, -3: idle
	int phase = 0;
	/**
	 * stepCounter counts frames in stage -1. For kind 3 it holds the frames left in the current
	 * colour or image run; for the other kinds it holds the shake frames left.
	 */
	int stepCounter = 0;
	int targetX = 0;
	int targetY = 0;
	/**
	 * 999 marks a tile effect as not yet started. The first step of such an effect turns it into
	 * 0, and from then on it counts the reveal passes already drawn. Stage 0 sets it back to 999.
	 */
	int progress = 999;
	/**
	 * cursor is the tile index walked by effects 127 and 128. It is set when progress is still 999
	 * and moves by two tiles per copy.
	 */
	int cursor = 0;
	int spareCount = 0;
	/**
	 * effectId picks the case in the phase > 0 switch. effectTime sets the step count, because the
	 * constructor starts phase at effectTime * 2 and every effect fraction is phase / (effectTime
	 * * 2).
	 */
	int effectId;
	int effectTime;
	public static int stepDefault = 2;
	/**
	 * sceneBitmap holds the new page as composed by render or prepare: a colour fill, the clipped
	 * source and the overlay. render rebuilds it only when it is null or needsRedraw is set, and
	 * the constructor sets needsRedraw for each new renderer.
	 */
	public static Bitmap sceneBitmap;
	/**
	 * This flag is set whenever sceneBitmap is rebuilt. Tile effects test it on their next step,
	 * point tileCanvas at effectBitmap again, and clear it.
	 */
	public static boolean needsCanvasReset = false;
	/**
	 * render retargets workCanvas to sceneBitmap when composing and to effectBitmap in the capture
	 * stage. tileCanvas draws the tile effects straight into effectBitmap.
	 */
	static Canvas workCanvas = null;
	static Canvas tileCanvas = null;
	/**
	 * This class only reads frameWidth and frameHeight. They size both static bitmaps and every
	 * effect rectangle, so they must be positive before the first render, since
	 * Bitmap.createBitmap rejects a zero width or height.
	 */
	public static int frameWidth = 0;
	public static int frameHeight = 0;
	public static int idleCount = 0;
	/**
	 * Tile edge for the diagonal reveals 59 to 77. The constructor resets it to 50, so a 480 by
	 * 800 frame, for example, gives a grid of 10 columns and 17 rows.
	 */
	public static int tileSize;
	public static int timeout = 6000;
	public static float offsetFloatX = 0.0f;
	public static float offsetFloatY = 0.0f;
	/**
	 * yMove is added to the vertical position of most draws of the new source and overlay,
	 * shifting the page as a whole. Draws of the captured effectBitmap at 0, 0 do not take it.
	 */
	public static int xMove = 0;
	public static int yMove = 0;
	public static boolean flagX = false;
	/**
	 * In scroll mode the idle stage draws a window of SceneLoader.scrollBitmap at scrollOffsetX
	 * and scrollOffsetY instead of the source. render also skips its bottom colour fill in this
	 * mode.
	 */
	public static boolean scrollMode = false;
	public static int scrollOffsetX = 0;
	public static int scrollOffsetY = 0;
	/**
	 * needsRedraw forces render to compose sceneBitmap again even when the bitmap already exists.
	 * render clears it once the canvas is set up, but not when allocation fails.
	 */
	public static boolean needsRedraw = false;
	/**
	 * The optional overlay is drawn over the source at overlayX and overlayY. The capture stage
	 * keeps the same reference in lastOverlay.
	 */
	int overlayX;
	int overlayY;
	Bitmap overlay;

	/**
	 * A nonzero skipIntro makes effect 999 jump to its last step and show sceneBitmap.
	 */
	int skipIntro = 0;
	/**
	 * startX and startY are the scaled, signed offsets from the constructor. Effect and idle draws
	 * pass them as the source offset, while the compose steps use their absolute values.
	 */
	int startX;
	int startY;
	/**
	 * loopsLeft counts the colour-and-image pairs the flash cycle still has to show. color fills
	 * every area the renderer clears.
	 */
	int loopsLeft = 0;
	int color = 0;
	int layerIndex;
	int soundTimes;
	public static boolean pageTurned;
	public static boolean effectActive;
	public static Bitmap currentImage;
	public static Bitmap nextImage;
	public static int buttonY;
	public static int longPressY;

	// ===== Lifecycle =====

	public TransitionRenderer(int x, int y, int effect, int time) {
		// The raw arguments are logged before the 16-bit correction and the scaling below change
		// them.
		DrawUtil.printLine("xxxx=" + CartoonView.currentPage);
		DrawUtil.printLine("x=" + x);
		DrawUtil.printLine("x=" + x);
		DrawUtil.printLine("y=" + y);
		DrawUtil.printLine("effect=" + effect);
		DrawUtil.printLine("etime=" + time);

		// values above 32768 are negative 16-bit offsets
		if (x > 32768) {
			// For example, 65526 becomes -10. A value of exactly 32768 stays positive, because the
			// test is strictly greater.
			x = x - 65536;
		}
		if (y > 32768) {
			y = y - 65536;
		}
		startX = x;
		startY = y;
		// Scaling multiplies first and then divides by 1000, and the int cast truncates toward
		// zero. With scaleX 1500, an x of -7 gives -10.5 and ends as -10.
		startX = (int) (startX * SceneLoader.scaleX / 1000.0F);
		startY = (int) (startY * SceneLoader.scaleY / 1000.0F);
		DrawUtil.printLine("QQQQ intBackY=" + startY);
		effectId = effect;
		effectTime = time;
		// Two phase units make one step. With effectTime 5 the effect draws at phase 10, 8, 6, 4,
		// 2 and 1, six frames, and phase reaches 0 for the seventh call.
		phase = effectTime * 2;
		// Setting needsRedraw makes the next render compose sceneBitmap from the new source, even
		// though the previous renderer left one allocated. effectBitmap is not touched, so it
		// still shows the outgoing page.
		needsRedraw = true;
		// tileSize and progress are reset for each renderer, so tile effects begin at their first
		// pass.
		tileSize = 50;
		progress = 999;
	}

	// Recycle bitmaps to free memory
	public static void recycleBitmaps() {
		// Recycles the four static bitmaps and nulls each reference, swallowing any exception from
		// recycle. lastSource refers to a bitmap that was passed to render, so that bitmap is
		// recycled too. Afterwards render composes sceneBitmap again because it is null, and the
		// capture stage allocates a new effectBitmap.
		if (lastSource != null) {
			try {
				lastSource.recycle();
			} catch (Exception e) {
			}
			lastSource = null;
		}
		if (lastOverlay != null) {
			try {
				lastOverlay.recycle();
			} catch (Exception e) {
			}
			lastOverlay = null;
		}
		if (effectBitmap != null) {
			try {
				effectBitmap.recycle();
			} catch (Exception e) {
			}
			effectBitmap = null;
		}
		if (sceneBitmap != null) {
			try {
				sceneBitmap.recycle();
			} catch (Exception e) {
			}
			sceneBitmap = null;
		}
		// Hint to garbage collector
		System.gc();
	}

	/**
	 * Asks the system vibrator for a one-shot pattern through the parent activity's application.
	 * Any exception, including one from a null activity, is caught and logged, so vibration
	 * problems do not interrupt rendering.
	 */
	private static void vibrate() {
		try {
			Vibrator vibrator = (Vibrator) CartoonView.parentActivity
					.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
			// Android reads this array as alternating off and on times in milliseconds, starting
			// with a delay: wait 100, vibrate 10, pause 100, vibrate 1000. The repeat index -1
			// plays it once.
			vibrator.vibrate(new long[] { 100, 10, 100, 1000 }, -1);
		} catch (Exception e) {
			DrawUtil.printLine("activit=" + CartoonView.parentActivity + " " + e);
		}
	}

	/**
	 * The last fields describe the page captured in stage -2 and outlive this renderer. Effect 50
	 * redraws the previous page from them.
	 */
	public static Bitmap lastSource;
	public static int lastX;
	public static int lastY;
	public static int lastWidth;
	public static int lastHeight;
	public static Bitmap lastOverlay;
	public static int lastOverlayX;
	public static int lastOverlayY;
	/**
	 * effectBitmap is ARGB_8888 and holds the frame captured in stage -2. During a later
	 * renderer's effect it still holds the outgoing page, and the tile effects paint the new page
	 * into it piece by piece through tileCanvas.
	 */
	public static Bitmap effectBitmap;

	/**
	 * Drops the soundFile reference and asks the runtime for a garbage collection.
	 */
	public final void releasePending() {
		soundFile = null;
		System.gc();
	}

	/**
	 * Draws one frame for the current phase. The stage blocks are tested in the order 0, -1, -2,
	 * -3 and then positive, so one call can pass through several stages: phase 0 with kind 0
	 * reaches -2 and then draws the idle frame at -3 in the same call. The positive block runs
	 * last and lowers phase at its end, so the call after the last effect step is the one that
	 * handles stage 0.
	 */
	public final void render(Bitmap source) {
		if (source == null) {
			return;
		}
		// Initialize drawing canvas
		if (sceneBitmap == null || needsRedraw) {
			// Marking the reset here makes each tile effect retarget tileCanvas on its first step
			// after a new composition.
			needsCanvasReset = true;
			if (sceneBitmap == null) {
				DrawUtil.printLine("newImage=" + sceneBitmap);
				try {
					System.gc();
					// RGB_565 uses half the memory of ARGB_8888 for the composed page. On
					// OutOfMemoryError the call draws nothing and returns with needsRedraw still
					// true, so the next call tries again.
					sceneBitmap = Bitmap
							.createBitmap(frameWidth, frameHeight, Bitmap.Config.RGB_565);
				} catch (OutOfMemoryError e) {
					// Handle out of memory error
					e.printStackTrace();
					System.gc();
					return;
				}
			}
			// A new Canvas on sceneBitmap is needed here because the capture stage may have left
			// workCanvas bound to effectBitmap.
			workCanvas = new Canvas();
			workCanvas.setBitmap(sceneBitmap);
			needsRedraw = false;
			// The colour fill covers any area the source does not reach when it is smaller than
			// the frame.
			DrawUtil.fillCanvasColor(workCanvas, frameWidth, frameHeight, color);
			// Handle different size combinations
			if (frameWidth > source.getWidth()) {
				if (frameHeight > source.getHeight()) {
					DrawUtil.drawBitmapClipped(workCanvas, source, 0, 0 + yMove, Math.abs(startX),
							Math.abs(startY), frameWidth, frameHeight);
				} else {
					DrawUtil.drawBitmapClipped(workCanvas, source, 0, Math.abs(startY) + yMove,
							Math.abs(startX), 0, frameWidth, frameHeight);
				}
			} else {
				if (frameHeight > source.getHeight()) {
					DrawUtil.drawBitmapClipped(workCanvas, source, Math.abs(startX), 0 + yMove, 0,
							Math.abs(startY), frameWidth, frameHeight);
				} else {
					DrawUtil.drawBitmapClipped(workCanvas, source, Math.abs(startX), Math.abs(startY)
							+ yMove, 0, 0, frameWidth, frameHeight);
				}
			}
			// The overlay goes on top after the source, at its own position shifted down by yMove.
			if (overlay != null) {
				DrawUtil.drawBitmapShifted(workCanvas, overlay, overlayX, overlayY + yMove, 0, 0,
						overlay.getWidth(), overlay.getHeight());
			}
		}
		// Stage 0 runs on the call after the last effect step, or on the first call when
		// effectTime is 0. It chooses between the stage -1 animation and going straight to
		// capture, and it resets progress so no tile state carries over.
		if (phase == 0) {
			progress = 999;
			if (kind > 0) {
				if (kind == 3) {
					loopsLeft = loopTotal;
					if (direction == 0)
						vibrateFlag = false;
					else
						vibrateFlag = true;
					// Speeds 0, 1 and 2 give runs of 3, 5 and 10 frames. Any other speedLevel
					// leaves stepCounter as it was. A value of 0 or below ends its run after one
					// frame, because the test below is <= 0.
					switch (speedLevel) {
					case 0:
						stepCounter = 3;
						break;
					case 1:
						stepCounter = 5;
						break;
					case 2:
						stepCounter = 10;
						break;
					}
					holdPhase = true;
				} else {
					// For the shake kinds the counter is twice loopTotal. With loopTotal 3, for
					// example, that is six frames alternating between the two jolt offsets.
					stepCounter = loopTotal * 2;
				}
				phase = -1;
			} else {
				phase = -2;
			}
			// Every animating stage stamps CartoonView.lastActionTime and calls resetAutoScroll;
			// the idle stage -3 does neither.
			CartoonView.lastActionTime = System.currentTimeMillis();
			CartoonView.resetAutoScroll();
		}
		// Stage -1 repeats on each call until its case sets phase to -2. Kinds 7 and 11 and any
		// unlisted kind do that on their first frame.
		if (phase == -1) {
			CartoonView.lastActionTime = System.currentTimeMillis();
			CartoonView.resetAutoScroll();
			switch (kind) {
			case 3: {
				// vibrateFlag is true only when direction was nonzero at stage 0. Clearing it here
				// makes the pattern play once per transition instead of once per frame.
				if (vibrateFlag) {
					vibrate();
					vibrateFlag = false;
				}

				// The flash cycle alternates colour runs and image runs. With loopTotal 2 and
				// speed 0 it shows 3 colour frames, 3 image frames and 3 colour frames. The call
				// that ends the last colour run sets phase -2, so capture and the idle draw happen
				// in that same call.
				if (holdPhase) {
					ByteUtil.fillRect(0, 0, frameWidth, frameHeight, color);
					stepCounter--;
					if (stepCounter <= 0) {
						holdPhase = false;
						loopsLeft--;
						if (loopsLeft > 0) {
							switch (speedLevel) {
							case 0:
								stepCounter = 3;
								break;
							case 1:
								stepCounter = 5;
								break;
							case 2:
								stepCounter = 10;
								break;
							}
						} else {
							phase = -2;
						}
					}
					break;
				}

				// An image run draws the source at its start offset without a colour clear. When
				// the run ends, holdPhase switches back and the counter reloads from speedLevel;
				// loopsLeft is not decremented, since only colour runs do that.
				DrawUtil.drawBitmapOffset(source, 0, 0, startX, startY, frameWidth, frameHeight);
				stepCounter--;
				if (stepCounter <= 0) {
					holdPhase = true;
					switch (speedLevel) {
					case 0:
						stepCounter = 3;
						break;
					case 1:
						stepCounter = 5;
						break;
					case 2:
						stepCounter = 10;
						break;
					}
				}
				break;
			}
			case 7: {
				try {
					phase = -2;
					break;
				} catch (Exception e) {
				}
			}
			// Vibrates on the first frame only, which is detected by the counter still being equal
			// to its starting value, loopTotal * 2.
			case 8: {
				if (stepCounter == loopTotal * 2) {
					vibrate();
				}
				ByteUtil.fillRect(0, 0, frameWidth, frameHeight, color);
				// jolt is 5 on odd counts and 0 on even ones, and the height is cut by the same
				// amount. The page therefore jumps down 5 pixels every other frame while its
				// bottom edge stays in place.
				int jolt = (stepCounter % 2) * 5;
				DrawUtil.drawBitmapOffset(source, 0, 0 + jolt + yMove, startX, startY, frameWidth,
						frameHeight - (stepCounter % 2) * 5);

				stepCounter--;
				if (stepCounter == 0) {
					phase = -2;
				}
				break;
			}
			// Same alternating jolt as kind 8, but without the vibration.
			case 10: {

				ByteUtil.fillRect(0, 0, frameWidth, frameHeight, color);
				int jolt = (stepCounter % 2) * 5;
				DrawUtil.drawBitmapOffset(source, 0, 0 + jolt + yMove, startX, startY, frameWidth,
						frameHeight - (stepCounter % 2) * 5);

				stepCounter--;
				if (stepCounter == 0) {
					phase = -2;
				}
				break;
			}
			// Kind 11 only vibrates, then moves to capture in the same call.
			case 11: {
				vibrate();
				phase = -2;
				break;
			}
			default:
				phase = -2;
				break;
			}
			CartoonView.lastActionTime = System.currentTimeMillis();
			CartoonView.resetAutoScroll();
		}
		// Capture stage, run once per renderer: phase is set to -3 first so it cannot repeat. It
		// records this page in the static last fields and repaints effectBitmap with it, which is
		// the frame the next renderer's effect shows as the outgoing page.
		if (phase == -2) {
			phase = -3;
			lastSource = source;
			lastX = startX;
			lastY = startY;
			lastWidth = frameWidth;
			lastHeight = frameHeight;
			// With an overlay, the reference itself is kept. Without one, the previous lastOverlay
			// is recycled and nulled, so effect 50 does not draw an overlay from an older page.
			if (overlay != null) {
				lastOverlay = overlay;
				lastOverlayX = overlayX;
				lastOverlayY = overlayY;
			} else {
				if (lastOverlay != null) {
					try {
						lastOverlay.recycle();
					} catch (Exception e) {
					}
					lastOverlay = null;
				}
			}
			// Here effectBitmap is allocated only when null and then reused across renderers;
			// prepare instead recycles it and allocates a new one.
			if (effectBitmap == null) {
				effectBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
			}
			workCanvas = new Canvas();
			workCanvas.setBitmap(effectBitmap);
			DrawUtil.fillCanvasColor(workCanvas, frameWidth, frameHeight, color);

			DrawUtil.debugEnabled = true;
			// Same per-axis choice as when composing sceneBitmap, except that the second pair's y
			// also gets yMove in the two branches where the frame is taller than the source.
			if (frameWidth > source.getWidth()) {
				if (frameHeight > source.getHeight()) {
					DrawUtil.drawBitmapClipped(workCanvas, source, 0, 0 + yMove, Math.abs(startX),
							Math.abs(startY) + yMove, frameWidth, frameHeight);
				} else {
					DrawUtil.drawBitmapClipped(workCanvas, source, 0, Math.abs(startY) + yMove,
							Math.abs(startX), 0, frameWidth, frameHeight);
				}
			} else {
				if (frameHeight > source.getHeight()) {
					DrawUtil.drawBitmapClipped(workCanvas, source, Math.abs(startX), 0 + yMove, 0,
							Math.abs(startY) + yMove, frameWidth, frameHeight);
				} else {
					DrawUtil.drawBitmapClipped(workCanvas, source, Math.abs(startX), Math.abs(startY)
							+ yMove, 0, 0, frameWidth, frameHeight);
				}
			}
			DrawUtil.debugEnabled = false;
			if (overlay != null) {
				DrawUtil.drawBitmapClipped(workCanvas, overlay, 0, 0 + yMove, Math.abs(overlayX),
						Math.abs(overlayY), overlay.getWidth(), overlay.getHeight());
			}
			CartoonView.lastActionTime = System.currentTimeMillis();
			CartoonView.resetAutoScroll();
		}
		// Idle stage: every later call lands here and redraws the page as it is, and nothing in
		// this class changes phase again for this instance.
		if (phase == -3) {
			if (scrollMode) {
				// The test is on background while scrollBitmap is what gets drawn. Both are set
				// elsewhere.
				if (SceneLoader.background != null) {
					// The clamp keeps the scroll window inside scrollBitmap. The minimum is applied
					// last, so with a scroll bitmap smaller than the screen the offset ends up
					// negative.
					scrollOffsetX = Math.max(0, scrollOffsetX);
					scrollOffsetX = Math.min(scrollOffsetX, SceneLoader.scrollBitmap.getWidth()
							- CartoonView.screenWidth);
					scrollOffsetY = Math.max(0, scrollOffsetY);
					scrollOffsetY = Math.min(scrollOffsetY, SceneLoader.scrollBitmap.getHeight()
							- CartoonView.screenHeight);
					DrawUtil.drawBitmapOffset(SceneLoader.scrollBitmap, 0, 0 + yMove, scrollOffsetX, scrollOffsetY,
							CartoonView.screenWidth, CartoonView.screenHeight);
				}
			} else {
				// Clearing to the colour first hides the previous frame wherever the source does
				// not cover it. Here the source's vertical offset also includes yMove.
				ByteUtil.fillRect(0, 0, frameWidth, frameHeight, color);
				DrawUtil.drawBitmapOffset(source, 0, 0 + yMove, startX, startY + yMove, frameWidth,
						frameHeight);
				if (overlay != null) {
					DrawUtil.drawBitmapOffset(overlay, overlayX, overlayY + yMove, 0, 0,
							overlay.getWidth(), overlay.getHeight());
				}
			}
		}

		// Every effect measures its progress by phase / (effectTime * 2), which falls from 1 on
		// the first step. With frameWidth 480 and effectTime 5, frameWidth * phase / (effectTime *
		// 2) is 480, 384, 288, 192, 96 and 48 over the six steps. Widths written as frameWidth
		// minus that term therefore grow through 0, 96, 192, 288, 384 and 432, and the idle stage
		// then shows the full page.
		if (phase > 0) {
			// The whole frame is cleared before the switch, so cases that draw only part of the
			// frame leave the colour around it. Cases that begin by drawing effectBitmap cover
			// this clear with the outgoing page.
			ByteUtil.fillRect(0, 0, frameWidth, frameHeight, color);
			CartoonView.lastActionTime = System.currentTimeMillis();
			CartoonView.resetAutoScroll();
			DrawUtil.printLine("Move_Unit  intEffect==" + effectId);
			switch (effectId) {
			// Effects 2 to 5 draw only the new source, growing from one edge. In effect 2 the
			// source offset moves by the same amount the width grows, so at phase 8 a 96-pixel
			// strip is taken from startX + 384.
			case 2:
				DrawUtil.drawBitmapOffset(source, 0, 0 + yMove, startX + frameWidth * phase
						/ (effectTime * 2), startY, frameWidth - frameWidth * phase
						/ (effectTime * 2), frameHeight);
				break;
			case 3:
				DrawUtil.drawBitmapOffset(source, frameWidth * phase / (effectTime * 2),
						0 + yMove, startX, startY, frameWidth
								- frameWidth * phase / (effectTime * 2), frameHeight);
				break;
			case 4:
				DrawUtil.drawBitmapOffset(source, 0, 0 + yMove, startX, startY + frameHeight
						* phase / (effectTime * 2), frameWidth, frameHeight
						- frameHeight * phase / (effectTime * 2));
				break;
			case 5:
				DrawUtil.drawBitmapOffset(source, 0, frameHeight * phase / (effectTime * 2)
						+ yMove, startX, startY, frameWidth, frameHeight
						- frameHeight * phase / (effectTime * 2));
				break;
			// Effect 6 grows a centred box limited to the smaller of frame and source. With a 480
			// by 800 source and frame at phase 8, w is 96, h is 160 and x is 192. A negative
			// startX or startY adds its magnitude to x or y.
			case 6: {
				int w = (effectTime * 2 - phase) * Math.min(frameWidth, source.getWidth())
						/ (effectTime * 2);
				int h = (effectTime * 2 - phase) * Math.min(frameHeight, source.getHeight())
						/ (effectTime * 2);
				int x = (Math.min(frameWidth, source.getWidth()) - w) / 2
						+ Math.abs(Math.min(0, startX));
				int y = Math.abs(Math.min(0, startY))
						+ (Math.min(frameHeight, source.getHeight()) - h) / 2;
				DrawUtil.drawBitmapOffset(source, x, yMove + y, startX + x, startY + y, w, h);
				break;
			}
			// Effect 7 draws the captured old frame first, then the new scene through
			// drawBitmapAt, whose second argument runs from -frameWidth toward 0.
			case 7:
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				DrawUtil.drawBitmapAt(sceneBitmap, 0, 0 - frameWidth * phase / (effectTime * 2), 0,
						frameWidth, frameHeight);
				break;
			// Effects 9, 10, 57, 60, 64, 68, 72, 76 and similar cases work like this one. The old
			// frame is drawn, then the revealed rectangle is filled with the colour and the new
			// source is drawn into it, so any part the source does not cover shows the colour, not
			// the old page. For a 480 frame at phase 8 the rectangle here starts at 384 and is 96
			// wide.
			case 8: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(frameWidth * phase / (effectTime * 2), 0, frameWidth
						- frameWidth * phase / (effectTime * 2), frameHeight, color);
				DrawUtil.drawBitmapOffset(source, frameWidth * phase / (effectTime * 2), 0 + yMove,
						startX, startY, frameWidth - frameWidth * phase / (effectTime * 2), frameHeight);
				break;
			}
			case 9: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(0, 0 + yMove, frameWidth, frameHeight - frameHeight * phase
						/ (effectTime * 2), color);
				DrawUtil.drawBitmapOffset(source, 0, 0 + yMove, startX, startY + frameHeight * phase
						/ (effectTime * 2), frameWidth, frameHeight - frameHeight * phase
						/ (effectTime * 2));
				break;
			}
			case 10: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(0, frameHeight * phase / (effectTime * 2) + yMove, frameWidth,
						frameHeight - frameHeight * phase / (effectTime * 2), color);
				DrawUtil.drawBitmapOffset(source, 0, frameHeight * phase / (effectTime * 2) + yMove,
						startX, startY, frameWidth, frameHeight - frameHeight * phase / (effectTime * 2));
				break;
			}
			// Effects 13 to 16 draw only an inset part of the source, with no old frame behind it,
			// so the rest of the frame keeps the colour cleared above.
			case 13:
				DrawUtil.drawBitmapOffset(source, 0, 0, startX, startY, frameWidth
						- frameWidth * phase / (effectTime * 2), frameHeight - frameHeight * phase
						/ (effectTime * 2));
				break;
			case 14: {
				DrawUtil.drawBitmapOffset(source, frameWidth * phase / (effectTime * 2), 0 + yMove,
						startX + frameWidth * phase / (effectTime * 2), startY, frameWidth
								- frameWidth * phase / (effectTime * 2), frameHeight
								- frameHeight * phase / (effectTime * 2));
				break;
			}
			case 15: {
				DrawUtil.drawBitmapOffset(source, 0, frameHeight * phase / (effectTime * 2) + yMove,
						startX, startY + frameHeight * phase / (effectTime * 2), frameWidth
								- frameWidth * phase / (effectTime * 2), frameHeight
								- frameHeight * phase / (effectTime * 2));
				break;
			}
			case 16: {
				DrawUtil.drawBitmapOffset(source, frameWidth * phase / (effectTime * 2),
						frameHeight * phase / (effectTime * 2) + yMove,
						startX + frameWidth * phase / (effectTime * 2),
						startY + frameHeight * phase / (effectTime * 2), frameWidth
								- frameWidth * phase / (effectTime * 2), frameHeight
								- frameHeight * phase / (effectTime * 2));
				break;
			}
			// Effects 17 to 20 slide the two frames: effectBitmap's offset moves from 0 toward a
			// full frame, while sceneBitmap's moves from a full frame toward 0. In effect 17 at
			// phase 8 with a 480 frame, the old frame is at 96 and the new scene is at -384.
			case 17:
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, frameWidth - frameWidth * phase
							/ (effectTime * 2), 0, 0, 0, frameWidth, frameHeight);
				}
				DrawUtil.drawBitmapOffset(sceneBitmap, 0 - frameWidth * phase / (effectTime * 2), 0,
						0, 0, frameWidth, frameHeight);
				break;
			case 18:
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, frameWidth * phase / (effectTime * 2)
							- frameWidth, 0, 0, 0, frameWidth, frameHeight);
				}
				DrawUtil.drawBitmapOffset(sceneBitmap, frameWidth * phase / (effectTime * 2), 0, 0, 0,
						frameWidth, frameHeight);
				break;
			case 19:
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, frameHeight - frameHeight * phase
							/ (effectTime * 2), 0, 0, frameWidth, frameHeight);
				}
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0 - frameHeight * phase / (effectTime * 2),
						0, 0, frameWidth, frameHeight);
				break;
			case 20:
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, frameHeight * phase / (effectTime * 2)
							- frameHeight, 0, 0, frameWidth, frameHeight);
				}
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, frameHeight * phase / (effectTime * 2), 0, 0,
						frameWidth, frameHeight);
				break;
			// Effect 50 repaints the previous page from the last fields. It then copies
			// sceneBitmap straight to CartoonView.drawCanvas in cells 32 pixels wide and up to 64
			// high, with odd columns raised by 32 to stagger them.
			case 50: {
				if (lastSource != null) {
					DrawUtil.drawBitmapOffset(lastSource, 0, 0 + yMove, lastX, lastY, lastWidth,
							lastHeight);
				}
				if (lastOverlay != null) {
					DrawUtil.drawBitmapOffset(lastOverlay, lastOverlayX, lastOverlayY + yMove, 0, 0,
							lastOverlay.getWidth(), lastOverlay.getHeight());
				}
				// The cell height is 64 - phase * 64 / (effectTime * 2). With effectTime 5 it is
				// 0, 13, 26, 39, 52 and 58 over the six steps.
				int block = 32;
				for (int i = 0; i < frameWidth / block + 1; i++) {
					for (int j = 0; j < frameHeight / (block * 2) + 1; j++) {
						DrawUtil.drawBitmapShifted(CartoonView.drawCanvas, sceneBitmap, i * block, j
								* block * 2 - (i % 2) * block, i * block, j * block * 2
								- (i % 2) * block, block, block * 2 - phase * (block * 2)
								/ (effectTime * 2));
					}
				}
				break;
			}
			case 51:
				// The tile effects share this setup. When sceneBitmap was just composed,
				// tileCanvas is rebuilt on effectBitmap, so cells copied from the new scene land
				// on the captured old frame, and effectBitmap is then shown whole. Effect 51 also
				// draws effectBitmap onto itself and marks progress as not started.
				if (needsCanvasReset) {
					needsCanvasReset = false;
					tileCanvas = null;
					tileCanvas = new Canvas();
					tileCanvas.setBitmap(effectBitmap);
					if (effectBitmap != null) {
						DrawUtil.drawBitmapShifted(tileCanvas, effectBitmap, 0, 0, 0, 0, frameWidth,
								frameHeight);
					}
					progress = 999;
				}
				if (progress == 999)
					progress = 0;
				// A 12 pixel grid with nine 4 by 4 cells per tile. Cell positions are filled in a
				// fixed order, until progress reaches 8, as long as the elapsed fraction times 9
				// reaches progress, so a step catches up on positions when frames are few.
				while ((effectTime * 2 - phase) * 9 / (effectTime * 2) >= progress) {
					// The grid has frameWidth / 12 + 1 columns, and i % columns and i / columns
					// give a cell's column and row: 41 by 67 cells for a 480 by 800 frame. With
					// effectTime 5 the catch-up loop draws position 0, then 1, then 2 and 3, then
					// 4 and 5, then 6 and 7, then 8 over the six steps.
					for (int i = 0; i < (frameWidth / 12 + 1) * (frameHeight / 12 + 1); i++) {
						switch (progress) {
						case 0:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 12 + 1)
									* 12 + 4, i / (frameWidth / 12 + 1) * 12 + 4, i
									% (frameWidth / 12 + 1) * 12 + 4, i / (frameWidth / 12 + 1) * 12
									+ 4, 4, 4);
							break;
						case 1:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 12 + 1)
									* 12, i / (frameWidth / 12 + 1) * 12, i % (frameWidth / 12 + 1) * 12,
									i / (frameWidth / 12 + 1) * 12, 4, 4);
							break;
						case 2:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 12 + 1)
									* 12 + 8, i / (frameWidth / 12 + 1) * 12 + 8, i
									% (frameWidth / 12 + 1) * 12 + 8, i / (frameWidth / 12 + 1) * 12
									+ 8, 4, 4);
							break;
						case 3:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 12 + 1)
									* 12 + 8, i / (frameWidth / 12 + 1) * 12, i % (frameWidth / 12 + 1)
									* 12 + 8, i / (frameWidth / 12 + 1) * 12, 4, 4);
							break;
						case 4:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 12 + 1)
									* 12, i / (frameWidth / 12 + 1) * 12 + 8, i % (frameWidth / 12 + 1)
									* 12, i / (frameWidth / 12 + 1) * 12 + 8, 4, 4);
							break;
						case 5:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 12 + 1)
									* 12 + 8, i / (frameWidth / 12 + 1) * 12 + 4, i
									% (frameWidth / 12 + 1) * 12 + 8, i / (frameWidth / 12 + 1) * 12
									+ 4, 4, 4);
							break;
						case 6:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 12 + 1)
									* 12, i / (frameWidth / 12 + 1) * 12 + 4, i % (frameWidth / 12 + 1)
									* 12, i / (frameWidth / 12 + 1) * 12 + 4, 4, 4);
							break;
						case 7:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 12 + 1)
									* 12 + 4, i / (frameWidth / 12 + 1) * 12 + 8, i
									% (frameWidth / 12 + 1) * 12 + 4, i / (frameWidth / 12 + 1) * 12
									+ 8, 4, 4);
							break;
						case 8:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 12 + 1)
									* 12 + 4, i / (frameWidth / 12 + 1) * 12, i % (frameWidth / 12 + 1)
									* 12 + 4, i / (frameWidth / 12 + 1) * 12, 4, 4);
							break;
						}
					}
					progress++;
				}
				// The partly revealed effectBitmap replaces the whole screen frame, covering the
				// colour clear made before the switch.
				DrawUtil.drawBitmapShifted(CartoonView.drawCanvas, effectBitmap, 0, 0, 0, 0, frameWidth,
						frameHeight);
				break;
			case 53:
				if (needsCanvasReset) {
					needsCanvasReset = false;
					tileCanvas = null;
					tileCanvas = new Canvas();
					tileCanvas.setBitmap(effectBitmap);
				}
				// About frameHeight / (effectTime * 2) random even rows, each 2 pixels high, are
				// copied per step. Rows can repeat; the last step (phase 1) copies the whole frame.
				for (int i = 0; i < frameHeight / (effectTime * 2); i++) {
					int row = ByteUtil.randomInt(frameHeight / 2 + 1) * 2;
					DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, 0, row, 0, row, frameWidth, 2);
				}
				if (phase == 1) {
					DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, 0, 0, 0, 0, frameWidth,
							frameHeight);
				}
				DrawUtil.drawBitmapShifted(CartoonView.drawCanvas, effectBitmap, 0, 0, 0, 0, frameWidth,
						frameHeight);
				break;
			case 54:
				if (needsCanvasReset) {
					needsCanvasReset = false;
					tileCanvas = null;
					tileCanvas = new Canvas();
					tileCanvas.setBitmap(effectBitmap);
				}
				// Column counterpart of effect 53. Each step copies about frameWidth / (effectTime
				// * 2) even columns, 2 pixels wide: 48 for a 480 frame with effectTime 5. Picks
				// may repeat, and the copy at phase 1 fills in the whole frame.
				for (int i = 0; i < frameWidth / (effectTime * 2); i++) {
					int column = ByteUtil.randomInt(frameWidth / 2 + 1) * 2;
					DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, column, 0, column, 0, 2,
							frameHeight);
				}
				if (phase == 1) {
					DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, 0, 0, 0, 0, frameWidth,
							frameHeight);
				}
				DrawUtil.drawBitmapShifted(CartoonView.drawCanvas, effectBitmap, 0, 0, 0, 0, frameWidth,
						frameHeight);
				break;
			case 55:
				// Effects 55, 69, 81 and 85 draw the new scene whole, then the old frame on top,
				// moved or cut by the falling fraction. In 55 the old frame's x is 0 at the first
				// step and 432 at phase 1 for a 480 frame, so more of the new scene shows on the
				// left each step.
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, frameWidth - frameWidth * phase
							/ (effectTime * 2), 0, 0, 0, frameWidth, frameHeight);
				}
				break;
			case 57: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(frameWidth * phase / (effectTime * 2), 0 + yMove, frameWidth
						- frameWidth * phase / (effectTime * 2), frameHeight, color);
				DrawUtil.drawBitmapOffset(source, frameWidth * phase / (effectTime * 2), 0 + yMove,
						startX + frameWidth * phase / (effectTime * 2), startY, frameWidth
								- frameWidth * phase / (effectTime * 2), frameHeight);
				break;
			}
			case 59:
			case 61:
				if (needsCanvasReset) {
					needsCanvasReset = false;
					tileCanvas = null;
					tileCanvas = new Canvas();
					tileCanvas.setBitmap(effectBitmap);
				}
				if (progress == 999)
					progress = 0;
				// The diagonal count is n = frameWidth / tileSize + frameHeight / tileSize, 25 for
				// a 480 by 800 frame with 50-pixel tiles. The sweep starts at the far corner tile,
				// (9, 16) in that grid, and moves toward (0, 0). With effectTime 5 the step at
				// phase 8 draws passes 1 to 5, since 2 * 25 / 10 is 5.
				while ((effectTime * 2 - phase) * (frameWidth / tileSize + frameHeight / tileSize)
						/ (effectTime * 2) >= progress) {
					for (int i = 0; i < frameWidth / tileSize + 1; i++) {
						for (int j = 0; j < frameHeight / tileSize + 1; j++) {
							// Each pass copies the diagonal i + j == 25 - progress; a step makes
							// passes until progress catches up with the elapsed fraction.
							if (i + j == frameWidth / tileSize + frameHeight / tileSize
									- progress) {
								DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, tileSize * i,
										tileSize * j, tileSize * i, tileSize * j, tileSize, tileSize);
							}
						}
					}
					progress++;
				}
				DrawUtil.drawBitmapShifted(CartoonView.drawCanvas, effectBitmap, 0, 0, 0, 0, frameWidth,
						frameHeight);
				break;
			case 60: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(frameWidth * phase / (effectTime * 2),
						frameHeight * phase / (effectTime * 2) + yMove, frameWidth - frameWidth
								* phase / (effectTime * 2), frameHeight - frameHeight * phase
								/ (effectTime * 2), color);
				DrawUtil.drawBitmapOffset(source, frameWidth * phase / (effectTime * 2),
						frameHeight * phase / (effectTime * 2) + yMove, startX, startY,
						frameWidth - frameWidth * phase / (effectTime * 2), frameHeight
								- frameHeight * phase / (effectTime * 2));
				break;
			}
			// Effects 62, 66, 74 and 78 draw the new scene whole, then a piece of the old frame
			// that is frameWidth * phase / (effectTime * 2) by frameHeight * phase / (effectTime *
			// 2): 384 by 640 at phase 8 for a 480 by 800 frame. Which coordinates carry the
			// frameWidth-minus and frameHeight-minus terms sets the corner it shrinks toward.
			case 62:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, frameWidth - frameWidth * phase
							/ (effectTime * 2), frameHeight - frameHeight * phase / (effectTime * 2), 0,
							0, frameWidth * phase / (effectTime * 2), frameHeight * phase
									/ (effectTime * 2));
				}
				break;
			case 63:
			case 65:
				if (needsCanvasReset) {
					needsCanvasReset = false;
					tileCanvas = null;
					tileCanvas = new Canvas();
					tileCanvas.setBitmap(effectBitmap);
				}
				if (progress == 999)
					progress = 0;
				while ((effectTime * 2 - phase) * (frameWidth / tileSize + frameHeight / tileSize)
						/ (effectTime * 2) >= progress) {
					for (int i = 0; i < frameWidth / tileSize + 1; i++) {
						for (int j = 0; j < frameHeight / tileSize + 1; j++) {
							// Effects 63 and 65 measure frameWidth / tileSize - i + j, so pass 0
							// is the top-right tile (i = 9, j = 0 for a 480 frame), and later
							// passes move toward the bottom-left. The pass count uses the same n
							// as effect 59.
							if ((frameWidth / tileSize - i + j) == progress) {
								DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, tileSize * i,
										tileSize * j, tileSize * i, tileSize * j, tileSize, tileSize);
							}
						}
					}
					progress++;
				}
				DrawUtil.drawBitmapShifted(CartoonView.drawCanvas, effectBitmap, 0, 0, 0, 0, frameWidth,
						frameHeight);
				break;
			case 64: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(frameWidth * phase / (effectTime * 2), 0 + yMove, frameWidth
						- frameWidth * phase / (effectTime * 2), frameHeight - frameHeight * phase
						/ (effectTime * 2), color);
				DrawUtil.drawBitmapOffset(source, frameWidth * phase / (effectTime * 2), 0 + yMove,
						startX, startY + frameHeight * phase / (effectTime * 2), frameWidth
								- frameWidth * phase / (effectTime * 2), frameHeight - frameHeight
								* phase / (effectTime * 2));
				break;
			}
			case 66:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, frameWidth - frameWidth * phase
							/ (effectTime * 2), 0, 0, frameHeight - frameHeight * phase
							/ (effectTime * 2), frameWidth * phase / (effectTime * 2),
							frameHeight * phase / (effectTime * 2));
				}
				break;
			case 68:
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(0, 0 + yMove, frameWidth - frameWidth * phase
						/ (effectTime * 2), frameHeight, color);
				DrawUtil.drawBitmapOffset(source, 0, 0 + yMove, startX, startY, frameWidth
						- frameWidth * phase / (effectTime * 2), frameHeight);
				break;
			case 69:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, frameWidth - frameWidth * phase
							/ (effectTime * 2), 0, frameWidth * phase / (effectTime * 2), frameHeight);
				}
				break;
			case 71:
			case 73:
				if (needsCanvasReset) {
					needsCanvasReset = false;
					tileCanvas = null;
					tileCanvas = new Canvas();
					tileCanvas.setBitmap(effectBitmap);
				}
				if (progress == 999)
					progress = 0;
				while ((effectTime * 2 - phase) * (frameWidth / tileSize + frameHeight / tileSize)
						/ (effectTime * 2) >= progress) {
					for (int i = 0; i < frameWidth / tileSize + 1; i++) {
						for (int j = 0; j < frameHeight / tileSize + 1; j++) {
							// Effects 71 and 73 run that measure in reverse, starting where it
							// equals n. For a 480 by 800 frame that is i = 0, j = 16, the
							// bottom-left tile, and the sweep moves toward the top-right.
							if ((frameWidth / tileSize - i + j) == frameWidth / tileSize
									+ frameHeight / tileSize - progress) {
								DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, tileSize * i,
										tileSize * j, tileSize * i, tileSize * j, tileSize, tileSize);
							}
						}
					}
					progress++;
				}
				DrawUtil.drawBitmapShifted(CartoonView.drawCanvas, effectBitmap, 0, 0, 0, 0, frameWidth,
						frameHeight);
				break;
			case 72: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(0, frameHeight * phase / (effectTime * 2) + yMove,
						frameWidth - frameWidth * phase / (effectTime * 2), frameHeight
								- frameHeight * phase / (effectTime * 2), color);
				DrawUtil.drawBitmapOffset(source, 0, frameHeight * phase / (effectTime * 2) + yMove,
						startX + frameWidth * phase / (effectTime * 2), startY, frameWidth - frameWidth
								* phase / (effectTime * 2), frameHeight - frameHeight * phase
								/ (effectTime * 2));
				break;
			}
			case 74:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, frameHeight - frameHeight * phase
							/ (effectTime * 2), frameWidth - frameWidth * phase / (effectTime * 2),
							0, frameWidth * phase / (effectTime * 2), frameHeight * phase
									/ (effectTime * 2));
				}
				break;
			case 75:
			case 77:
				if (needsCanvasReset) {
					needsCanvasReset = false;
					tileCanvas = null;
					tileCanvas = new Canvas();
					tileCanvas.setBitmap(effectBitmap);
				}
				if (progress == 999)
					progress = 0;
				while ((effectTime * 2 - phase) * (frameWidth / tileSize + frameHeight / tileSize)
						/ (effectTime * 2) >= progress) {
					for (int i = 0; i < frameWidth / tileSize + 1; i++) {
						for (int j = 0; j < frameHeight / tileSize + 1; j++) {
							// Effects 75 and 77 start at tile (0, 0), the top-left, and copy one
							// diagonal i + j per pass.
							if ((i + j) == progress) {
								DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, tileSize * i,
										tileSize * j, tileSize * i, tileSize * j, tileSize, tileSize);
							}
						}
					}
					progress++;
				}
				DrawUtil.drawBitmapShifted(CartoonView.drawCanvas, effectBitmap, 0, 0, 0, 0, frameWidth,
						frameHeight);
				break;
			case 76: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(0, 0 + yMove, frameWidth - frameWidth * phase
						/ (effectTime * 2), frameHeight - frameHeight * phase / (effectTime * 2),
						color);
				DrawUtil.drawBitmapOffset(source, 0, 0 + yMove, startX + frameWidth * phase
						/ (effectTime * 2), startY + frameHeight * phase / (effectTime * 2),
						frameWidth - frameWidth * phase / (effectTime * 2), frameHeight - frameHeight
								* phase / (effectTime * 2));
				break;
			}
			case 78:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, frameWidth - frameWidth * phase
							/ (effectTime * 2), frameHeight - frameHeight * phase
							/ (effectTime * 2), frameWidth * phase / (effectTime * 2),
							frameHeight * phase / (effectTime * 2));
				}
				break;
			case 80: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				}
				ByteUtil.fillRect(0, frameHeight * phase / (effectTime * 2) + yMove, frameWidth,
						frameHeight - frameHeight * phase / (effectTime * 2), color);
				DrawUtil.drawBitmapOffset(source, 0, frameHeight * phase / (effectTime * 2) + yMove,
						startX, startY + frameHeight * phase / (effectTime * 2), frameWidth,
						frameHeight - frameHeight * phase / (effectTime * 2));
				break;
			}
			case 81:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, frameHeight - frameHeight * phase
							/ (effectTime * 2), 0, 0, frameWidth, frameHeight);
				}
				break;
			case 84: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				}
				ByteUtil.fillRect(0, 0 + yMove, frameWidth, frameHeight - frameHeight * phase
						/ (effectTime * 2), color);
				DrawUtil.drawBitmapOffset(source, 0, 0 + yMove, startX, startY, frameWidth,
						frameHeight - frameHeight * phase / (effectTime * 2));
				break;
			}
			case 85:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, frameHeight - frameHeight
							* phase / (effectTime * 2), frameWidth, frameHeight * phase
							/ (effectTime * 2));
				}
				break;
			case 87:
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				// Effect 87 copies the new scene in 12-pixel bands over the old frame, each band
				// showing its top rows first. With effectTime 5 the band height runs 0, 3, 5, 8,
				// 10 and 11.
				for (int i = 0; i < frameHeight / 12 + 1; i++) {
					DrawUtil.drawBitmapOffset(sceneBitmap, 0, i * 12, 0, i * 12, frameWidth,
							12 - phase * 12 / (effectTime * 2));
				}
				break;
			case 88:
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				// Effect 88 is the column form, wipe style: each 12-pixel column gets a colour
				// fill and a slice of the source, both with the same growing width.
				for (int i = 0; i < frameWidth / 12 + 1; i++) {
					ByteUtil.fillRect(i * 12, 0 + yMove, 12 - phase * 12 / (effectTime * 2),
							frameHeight, color);
					DrawUtil.drawBitmapOffset(source, i * 12, 0 + yMove, i * 12 + startX, startY,
							12 - phase * 12 / (effectTime * 2), frameHeight);
				}
				break;
			case 89:
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				// Effect 89 closes two bands of sceneBitmap from the top and bottom edges toward
				// the middle. At phase 8 with an 800 frame, each band is (800 - 640) / 2 = 80
				// high.
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, (frameHeight
						- frameHeight * phase / (effectTime * 2)) / 2);
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, frameHeight - (frameHeight - frameHeight
						* phase / (effectTime * 2)) / 2, 0, frameHeight - (frameHeight - frameHeight
						* phase / (effectTime * 2)) / 2, frameWidth, (frameHeight - frameHeight
						* phase / (effectTime * 2)) / 2);
				break;
			case 90: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				// Effect 90 opens from both side edges: at phase 8 with a 480 frame, the left
				// piece covers 0 to 48 and the right one starts at (480 + 384) / 2 = 432, both 48
				// wide. Effect 129 uses the same rectangles but takes the source from fixed
				// halves, so its halves slide in from the edges instead of being uncovered in
				// place.
				ByteUtil.fillRect(0, 0 + yMove, (frameWidth - frameWidth * phase
						/ (effectTime * 2)) / 2, frameHeight, color);
				DrawUtil.drawBitmapOffset(source, 0, 0 + yMove, startX, startY, (frameWidth
						- frameWidth * phase / (effectTime * 2)) / 2, frameHeight);
				ByteUtil.fillRect((frameWidth + frameWidth * phase / (effectTime * 2)) / 2,
						0 + yMove, (frameWidth - frameWidth * phase / (effectTime * 2)) / 2,
						frameHeight, color);
				DrawUtil.drawBitmapOffset(source, (frameWidth + frameWidth * phase
						/ (effectTime * 2)) / 2, 0 + yMove, (frameWidth + frameWidth * phase
						/ (effectTime * 2)) / 2 + startX, startY, (frameWidth - frameWidth * phase
						/ (effectTime * 2)) / 2, frameHeight);
				break;
			}
			case 91: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				// Effect 91 grows from the centre. At phase 8 with a 480 frame, the left fill
				// starts at 384 / 2 = 192 and the right one at 240, each 48 wide.
				ByteUtil.fillRect(frameWidth * phase / (effectTime * 2) / 2, 0 + yMove,
						(frameWidth - frameWidth * phase / (effectTime * 2)) / 2, frameHeight, color);
				DrawUtil.drawBitmapOffset(source, frameWidth * phase / (effectTime * 2) / 2,
						0 + yMove, frameWidth * phase / (effectTime * 2) / 2 + startX, startY,
						frameWidth - frameWidth * phase / (effectTime * 2), frameHeight);
				ByteUtil.fillRect(frameWidth / 2, 0 + yMove, (frameWidth - frameWidth * phase
						/ (effectTime * 2)) / 2, frameHeight, color);
				DrawUtil.drawBitmapOffset(source, frameWidth / 2, 0 + yMove, frameWidth / 2 + startX,
						startY, (frameWidth - frameWidth * phase / (effectTime * 2)) / 2, frameHeight);
				break;
			}
			case 92: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(0, frameHeight * phase / (effectTime * 2) / 2 + yMove,
						frameWidth, frameHeight - frameHeight * phase / (effectTime * 2), color);
				DrawUtil.drawBitmapOffset(source, 0, frameHeight * phase / (effectTime * 2) / 2
						+ yMove, startX, frameHeight * phase / (effectTime * 2) / 2 + startY,
						frameWidth, frameHeight - frameHeight * phase / (effectTime * 2));
				break;
			}
			case 93: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				// Effect 93 grows a centred box of the new source over the old frame. At phase 8
				// with a 480 by 800 frame, the box is 96 by 160 at (192, 320).
				int w = (effectTime * 2 - phase) * frameWidth / (effectTime * 2);
				int h = (effectTime * 2 - phase) * frameHeight / (effectTime * 2);
				int sx = (frameWidth - w) / 2;
				int sy = (frameHeight - h) / 2;
				ByteUtil.fillRect(sx, yMove + sy, w, h, color);
				DrawUtil.drawBitmapOffset(source, sx, yMove + sy, startX + sx, startY + sy, w, h);
				break;
			}
			case 94: {
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				// Effect 94 is the reverse: the old frame is drawn over the new scene in a centred
				// box that starts at the full frame and is 384 by 640 at phase 8.
				int w = phase * frameWidth / (effectTime * 2);
				int h = phase * frameHeight / (effectTime * 2);
				int sx = (frameWidth - w) / 2;
				// sx and sy centre the shrinking box.
				int sy = (frameHeight - h) / 2;
				if (effectBitmap != null) {
					ByteUtil.fillRect(sx, sy, w, h, color);
					DrawUtil
							.drawBitmapOffset(effectBitmap, sx, sy, sx, sy, w, h);
				}
				break;
			}
			case 95:
				if (needsCanvasReset) {
					needsCanvasReset = false;
					tileCanvas = null;
					tileCanvas = new Canvas();
					tileCanvas.setBitmap(effectBitmap);
				}
				// Effect 95 copies random 24-pixel cells, about cells / effectTime per step rather
				// than cells / (effectTime * 2). A 480 by 800 frame has 21 by 34 = 714 cells, so
				// effectTime 5 gives 142 picks a step. Picks can repeat.
				for (int i = 0; i < ((frameWidth / 24 + 1) * (frameHeight / 24 + 1) / (effectTime)); i++) {
					int j = ByteUtil.randomInt((frameWidth / 24 + 1) * (frameHeight / 24 + 1));
					DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, j % (frameWidth / 24 + 1) * 24, j
							/ (frameWidth / 24 + 1) * 24, j % (frameWidth / 24 + 1) * 24, j
							/ (frameWidth / 24 + 1) * 24, 24, 24);
				}
				DrawUtil.drawBitmapShifted(CartoonView.drawCanvas, effectBitmap, 0, 0, 0, 0, frameWidth,
						frameHeight);
				break;
			case 96:
				if (needsCanvasReset) {
					needsCanvasReset = false;
					tileCanvas = null;
					tileCanvas = new Canvas();
					tileCanvas.setBitmap(effectBitmap);
				}
				// Effect 96 uses 24 by 48 cells: 21 by 17 = 357 for a 480 by 800 frame, which is
				// 71 picks a step at effectTime 5.
				for (int i = 0; i < ((frameWidth / 24 + 1) * (frameHeight / 48 + 1) / (effectTime)); i++) {
					int j = ByteUtil.randomInt((frameWidth / 24 + 1) * (frameHeight / 48 + 1));
					DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, j % (frameWidth / 24 + 1) * 24, j
							/ (frameWidth / 24 + 1) * 48, j % (frameWidth / 24 + 1) * 24, j
							/ (frameWidth / 24 + 1) * 48, 24, 48);
				}
				DrawUtil.drawBitmapShifted(CartoonView.drawCanvas, effectBitmap, 0, 0, 0, 0, frameWidth,
						frameHeight);
				break;
			case 97:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					// Effect 97 keeps four corner pieces of the old frame over the new scene, each
					// frameWidth * phase / (effectTime * 2) / 2 wide. At the first step they are
					// quarters meeting in the middle, 240 by 400 for a 480 by 800 frame, and they
					// then shrink into the corners. Each piece is cleared to the colour before the
					// old frame is drawn into it.
					ByteUtil.fillRect(0, 0, frameWidth * phase / (effectTime * 2) / 2, frameHeight
							* phase / (effectTime * 2) / 2, color);
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, frameWidth * phase
							/ (effectTime * 2) / 2, frameHeight * phase / (effectTime * 2) / 2);
					ByteUtil.fillRect(frameWidth - frameWidth * phase / (effectTime * 2) / 2, 0,
							frameWidth * phase / (effectTime * 2) / 2, frameHeight * phase
									/ (effectTime * 2) / 2, color);
					DrawUtil.drawBitmapOffset(effectBitmap, frameWidth - frameWidth * phase
							/ (effectTime * 2) / 2, 0, frameWidth - frameWidth * phase
							/ (effectTime * 2) / 2, 0, frameWidth * phase / (effectTime * 2) / 2,
							frameHeight * phase / (effectTime * 2) / 2);
					ByteUtil.fillRect(0, frameHeight - frameHeight * phase / (effectTime * 2) / 2,
							frameWidth * phase / (effectTime * 2) / 2, frameHeight * phase
									/ (effectTime * 2) / 2, color);
					DrawUtil.drawBitmapOffset(effectBitmap, 0, frameHeight - frameHeight * phase
							/ (effectTime * 2) / 2, 0, frameHeight - frameHeight * phase
							/ (effectTime * 2) / 2, frameWidth * phase / (effectTime * 2) / 2,
							frameHeight * phase / (effectTime * 2) / 2);
					ByteUtil.fillRect(frameWidth - frameWidth * phase / (effectTime * 2) / 2,
							frameHeight - frameHeight * phase / (effectTime * 2) / 2, frameWidth * phase
									/ (effectTime * 2) / 2, frameHeight * phase / (effectTime * 2) / 2,
							color);
					DrawUtil.drawBitmapOffset(effectBitmap, frameWidth - frameWidth * phase
							/ (effectTime * 2) / 2, frameHeight - frameHeight * phase / (effectTime * 2)
							/ 2, frameWidth - frameWidth * phase / (effectTime * 2) / 2, frameHeight
							- frameHeight * phase / (effectTime * 2) / 2, frameWidth * phase
							/ (effectTime * 2) / 2, frameHeight * phase / (effectTime * 2) / 2);
				}
				break;
			case 100: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				// Effect 100 grows four corner boxes of the new scene over the old frame. At phase
				// 8 each box is 48 by 80 for a 480 by 800 frame, and the boxes meet once w and h
				// reach half the frame.
				int w = (frameWidth - frameWidth * phase / (effectTime * 2)) / 2;
				int h = (frameHeight - frameHeight * phase / (effectTime * 2)) / 2;
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, w, h);
				DrawUtil.drawBitmapOffset(sceneBitmap, frameWidth - w, 0, frameWidth - w, 0,
						w, h);
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, frameHeight - h, 0, frameHeight - h, w,
						h);
				DrawUtil.drawBitmapOffset(sceneBitmap, frameWidth - w, frameHeight - h, frameWidth - w,
						frameHeight - h, w, h);
				break;
			}
			case 109:
				// Effects 109, 111, 113 and 115 use Math.max(effectTime * 2 - phase, 1) so the
				// first step does not get a zero size. At phase 10 with effectTime 5, the width
				// here is 480 / 10 = 48 instead of 0.
				DrawUtil.drawBitmapRegion(sceneBitmap, 0, 0, frameWidth * Math.max(effectTime * 2 - phase, 1)
						/ (effectTime * 2), sceneBitmap.getHeight(), 0, 0, sceneBitmap.getWidth(),
						sceneBitmap.getHeight());
				if (effectBitmap != null) {
					DrawUtil.drawBitmapRegion(effectBitmap, frameWidth - frameWidth * phase
							/ (effectTime * 2), 0, frameWidth * phase / (effectTime * 2),
							effectBitmap.getHeight(), 0, 0, effectBitmap.getWidth(),
							effectBitmap.getHeight());
				}
				break;
			case 110:
				DrawUtil.drawBitmapRegion(sceneBitmap, frameWidth * phase / (effectTime * 2), 0,
						frameWidth - frameWidth * phase / (effectTime * 2), frameHeight, 0, 0,
						frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapRegion(effectBitmap, 0, 0, frameWidth * phase / (effectTime * 2),
							frameHeight, 0, 0, frameWidth, frameHeight);
				}
				break;
			case 111:
				DrawUtil.drawBitmapRegion(sceneBitmap, 0, 0, frameWidth, frameHeight
						* Math.max(effectTime * 2 - phase, 1) / (effectTime * 2), 0, 0, frameWidth,
						frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapRegion(effectBitmap, 0, frameHeight - frameHeight * phase
							/ (effectTime * 2), frameWidth, frameHeight * phase / (effectTime * 2), 0, 0,
							frameWidth, frameHeight);
				}
				break;
			case 112:
				DrawUtil.drawBitmapRegion(sceneBitmap, 0, frameHeight * phase / (effectTime * 2),
						frameWidth, frameHeight - frameHeight * phase / (effectTime * 2), 0, 0,
						frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapRegion(effectBitmap, 0, 0, frameWidth, frameHeight * phase
							/ (effectTime * 2), 0, 0, frameWidth, frameHeight);
				}
				break;
			case 113:
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				DrawUtil.drawBitmapRegion(sceneBitmap, 0, 0, frameWidth * Math.max(effectTime * 2 - phase, 1)
						/ (effectTime * 2), sceneBitmap.getHeight(), 0, 0, sceneBitmap.getWidth(),
						sceneBitmap.getHeight());
				break;
			case 114:
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				DrawUtil.drawBitmapRegion(sceneBitmap, frameWidth * phase / (effectTime * 2), 0,
						frameWidth - frameWidth * phase / (effectTime * 2), frameHeight, 0, 0,
						frameWidth, frameHeight);
				if (effectBitmap != null) {
					break;
				}
				// without an effect bitmap this continues with effect 115
			case 115:
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				DrawUtil.drawBitmapRegion(sceneBitmap, 0, 0, frameWidth, frameHeight
						* Math.max(effectTime * 2 - phase, 1) / (effectTime * 2), 0, 0, frameWidth,
						frameHeight);
				break;
			case 116:
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				DrawUtil.drawBitmapRegion(sceneBitmap, 0, frameHeight * phase / (effectTime * 2),
						frameWidth, frameHeight - frameHeight * phase / (effectTime * 2), 0, 0,
						frameWidth, frameHeight);
				break;
			case 119: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				// Effects 119 and 120 split the frame into 30-pixel bands that wipe in from
				// alternating sides. 119 starts band 0 from the left edge and 120 from the right,
				// so the two are mirror images.
				for (int i = 0; i < frameHeight / 30 + 1; i++) {
					if (i % 2 == 0) {
						ByteUtil.fillRect(0, i * 30 + yMove, frameWidth - frameWidth * phase
								/ (effectTime * 2), 30, color);
						DrawUtil.drawBitmapOffset(source, 0, 0 + i * 30 + yMove, startX, i * 30
								+ startY, frameWidth - frameWidth * phase / (effectTime * 2), 30);
					} else {
						ByteUtil.fillRect(frameWidth * phase / (effectTime * 2), i * 30 + yMove,
								frameWidth - frameWidth * phase / (effectTime * 2), 30, color);
						DrawUtil.drawBitmapOffset(source, frameWidth * phase / (effectTime * 2), 0 + i
								* 30 + yMove, frameWidth * phase / (effectTime * 2) + startX, i * 30
								+ startY, frameWidth - frameWidth * phase / (effectTime * 2), 30);
					}
				}

				break;
			}
			case 120: {

				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				for (int i = 0; i < frameHeight / 30 + 1; i++) {
					if (i % 2 == 1) {
						ByteUtil.fillRect(0, i * 30 + yMove, frameWidth - frameWidth * phase
								/ (effectTime * 2), 30, color);
						DrawUtil.drawBitmapOffset(source, 0, 0 + i * 30 + yMove, startX, i * 30
								+ startY, frameWidth - frameWidth * phase / (effectTime * 2), 30);
					} else {
						ByteUtil.fillRect(frameWidth * phase / (effectTime * 2), i * 30 + yMove,
								frameWidth - frameWidth * phase / (effectTime * 2), 30, color);
						DrawUtil.drawBitmapOffset(source, frameWidth * phase / (effectTime * 2), 0 + i
								* 30 + yMove, frameWidth * phase / (effectTime * 2) + startX, i * 30
								+ startY, frameWidth - frameWidth * phase / (effectTime * 2), 30);
					}
				}
				break;
			}
			case 121: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				int i = 0;
				// Effects 121 and 122 do the same with 30-pixel columns, growing from the top and
				// the bottom in turn.
				for (; i < frameWidth / 30 + 1; i++) {
					if (i % 2 == 0) {
						ByteUtil.fillRect(i * 30, 0 + yMove, 30, frameHeight - frameHeight
								* phase / (effectTime * 2), color);
						DrawUtil.drawBitmapOffset(source, i * 30, 0 + yMove, i * 30 + startX,
								startY, 30, frameHeight - frameHeight * phase / (effectTime * 2));
					} else {
						ByteUtil.fillRect(i * 30, frameHeight * phase / (effectTime * 2)
								+ yMove, 30, frameHeight - frameHeight * phase / (effectTime * 2),
								color);
						DrawUtil.drawBitmapOffset(source, i * 30, frameHeight * phase / (effectTime * 2)
								+ yMove, i * 30 + startX, frameHeight * phase / (effectTime * 2)
								+ startY, 30, frameHeight - frameHeight * phase / (effectTime * 2));
					}
				}
				break;
			}
			case 122: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				int i = 0;
				for (; i < frameWidth / 30 + 1; i++) {
					if (i % 2 == 1) {
						ByteUtil.fillRect(i * 30, 0 + yMove, 30, frameHeight - frameHeight
								* phase / (effectTime * 2), color);
						DrawUtil.drawBitmapOffset(source, i * 30, 0 + yMove, i * 30 + startX,
								startY, 30, frameHeight - frameHeight * phase / (effectTime * 2));
					} else {
						ByteUtil.fillRect(i * 30, frameHeight * phase / (effectTime * 2)
								+ yMove, 30, frameHeight - frameHeight * phase / (effectTime * 2),
								color);
						DrawUtil.drawBitmapOffset(source, i * 30, frameHeight * phase / (effectTime * 2)
								+ yMove, i * 30 + startX, frameHeight * phase / (effectTime * 2)
								+ startY, 30, frameHeight - frameHeight * phase / (effectTime * 2));
					}
				}
				break;
			}
			case 127:
				if (needsCanvasReset) {
					needsCanvasReset = false;
					tileCanvas = null;
					tileCanvas = new Canvas();
					tileCanvas.setBitmap(effectBitmap);
				}
				if (progress == 999) {
					progress = 0;
					cursor = 0;
				}
				// checkerboard reveal: first pass fills one colour, second pass the other
				for (int i = 0; i < (frameWidth / 32 + 1) * (frameHeight / 32 + 1) / (effectTime * 2) + 1; i++) {
					if (progress == 0) {
						// This adds row parity minus column parity, which keeps cursor on cells
						// where row + column is even while it walks by two across rows. With 16
						// columns, cursor 14 plus 2 is 16, which is row 1, column 0, and the
						// adjustment moves it to 17. Each step copies cells / (effectTime * 2) + 1
						// tiles: 42 for the 16 by 26 cells of a 480 by 800 frame.
						cursor += cursor / (frameWidth / 32 + 1) % 2 - cursor % (frameWidth / 32 + 1) % 2;
					}
					// The second pass adds 1 to the same adjustment, so it lands on the cells
					// where row + column is odd, starting from cell 1.
					if (progress == 1) {
						cursor += progress - cursor / (frameWidth / 32 + 1) % 2 - cursor
								% (frameWidth / 32 + 1) % 2;
					}
					DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, cursor % (frameWidth / 32 + 1) * 32,
							cursor / (frameWidth / 32 + 1) * 32, cursor % (frameWidth / 32 + 1) * 32,
							cursor / (frameWidth / 32 + 1) * 32, 32, 32);
					cursor += 2;
					if (cursor >= (frameWidth / 32 + 1) * (frameHeight / 32 + 1)) {
						progress = 1;
						cursor = 1;
					}
				}
				DrawUtil.drawBitmapShifted(CartoonView.drawCanvas, effectBitmap, 0, 0, 0, 0, frameWidth,
						frameHeight);
				break;
			case 128:
				if (needsCanvasReset) {
					needsCanvasReset = false;
					tileCanvas = null;
					tileCanvas = new Canvas();
					tileCanvas.setBitmap(effectBitmap);
				}
				// Effect 128 runs the same two passes backward from the last cell, 415 for a 16 by
				// 26 grid, stepping down by two. Its second pass starts at cells - 2.
				if (progress == 999) {
					progress = 0;
					cursor = (frameWidth / 32 + 1) * (frameHeight / 32 + 1) - 1;
				}
				for (int i = 0; i < (frameWidth / 32 + 1) * (frameHeight / 32 + 1) / (effectTime * 2) + 1; i++) {
					if (progress == 0) {
						cursor += cursor / (frameWidth / 32 + 1) % 2 - cursor % (frameWidth / 32 + 1) % 2;
					}
					if (progress == 1) {
						cursor += progress - cursor / (frameWidth / 32 + 1) % 2 - cursor
								% (frameWidth / 32 + 1) % 2;
					}
					DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, cursor % (frameWidth / 32 + 1) * 32,
							cursor / (frameWidth / 32 + 1) * 32, cursor % (frameWidth / 32 + 1) * 32,
							cursor / (frameWidth / 32 + 1) * 32, 32, 32);
					cursor -= 2;
					if (cursor <= 0) {
						progress = 1;
						cursor = (frameWidth / 32 + 1) * (frameHeight / 32 + 1) - 2;
					}
				}
				DrawUtil.drawBitmapShifted(CartoonView.drawCanvas, effectBitmap, 0, 0, 0, 0, frameWidth,
						frameHeight);
				break;
			case 129: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(0, 0 + yMove, (frameWidth - frameWidth * phase
						/ (effectTime * 2)) / 2, frameHeight, color);
				DrawUtil.drawBitmapOffset(source, 0, 0 + yMove, frameWidth * phase
						/ (effectTime * 2) / 2 + startX, startY, (frameWidth - frameWidth * phase
						/ (effectTime * 2)) / 2, frameHeight);
				ByteUtil.fillRect((frameWidth + frameWidth * phase / (effectTime * 2)) / 2,
						0 + yMove, (frameWidth - frameWidth * phase / (effectTime * 2)) / 2,
						frameHeight, color);
				DrawUtil.drawBitmapOffset(source, (frameWidth + frameWidth * phase
						/ (effectTime * 2)) / 2, 0 + yMove, frameWidth / 2 + startX, startY,
						(frameWidth - frameWidth * phase / (effectTime * 2)) / 2, frameHeight);
				break;
			}
			case 130:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, (frameWidth - frameWidth * phase
							/ (effectTime * 2)) / 2, 0, frameWidth * phase / (effectTime * 2) / 2,
							frameHeight);
					DrawUtil.drawBitmapOffset(effectBitmap, frameWidth - frameWidth * phase
							/ (effectTime * 2) / 2, 0, frameWidth / 2, 0, frameWidth * phase
							/ (effectTime * 2) / 2, frameHeight);
				}
				break;
			case 131: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(0, 0 + yMove, frameWidth, (frameHeight - frameHeight * phase
						/ (effectTime * 2)) / 2, color);
				DrawUtil.drawBitmapOffset(source, 0, 0 + yMove, startX, frameHeight * phase
						/ (effectTime * 2) / 2 + startY, frameWidth, (frameHeight - frameHeight
						* phase / (effectTime * 2)) / 2);
				ByteUtil.fillRect(0, (frameHeight + frameHeight * phase / (effectTime * 2)) / 2
						+ yMove, frameWidth, (frameHeight - frameHeight * phase / (effectTime * 2)) / 2,
						color);
				DrawUtil.drawBitmapOffset(source, 0, (frameHeight + frameHeight * phase
						/ (effectTime * 2)) / 2 + yMove, startX, frameHeight / 2 + startY, frameWidth,
						(frameHeight - frameHeight * phase / (effectTime * 2)) / 2);
				break;
			}
			case 132:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, (frameHeight - frameHeight * phase
							/ (effectTime * 2)) / 2, frameWidth, frameHeight * phase / (effectTime * 2)
							/ 2);
					DrawUtil.drawBitmapOffset(effectBitmap, 0, frameHeight - frameHeight * phase
							/ (effectTime * 2) / 2, 0, frameHeight / 2, frameWidth, frameHeight * phase
							/ (effectTime * 2) / 2);
				}
				break;
			case 133: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(0, 0 + yMove, frameWidth - frameWidth * phase
						/ (effectTime * 2), frameHeight - frameHeight * phase / (effectTime * 2),
						color);
				DrawUtil.drawBitmapOffset(source, 0, 0 + yMove, startX, startY, frameWidth
						- frameWidth * phase / (effectTime * 2), frameHeight - frameHeight * phase
						/ (effectTime * 2));
				break;
			}
			case 134:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, frameWidth * phase
							/ (effectTime * 2), frameHeight * phase / (effectTime * 2));
				}
				break;
			case 135: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(frameWidth * phase / (effectTime * 2), 0, frameWidth
						- frameWidth * phase / (effectTime * 2), frameHeight - frameHeight * phase
						/ (effectTime * 2), color);
				DrawUtil.drawBitmapOffset(source, frameWidth * phase / (effectTime * 2), 0,
						frameWidth * phase / (effectTime * 2) + startX, startY, frameWidth
								- frameWidth * phase / (effectTime * 2), frameHeight - frameHeight
								* phase / (effectTime * 2));
				break;
			}
			case 136:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, frameWidth - frameWidth * phase
							/ (effectTime * 2), 0, frameWidth - frameWidth * phase / (effectTime * 2),
							0, frameWidth * phase / (effectTime * 2), frameHeight * phase
									/ (effectTime * 2));
				}
				break;
			case 137: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(0, frameHeight * phase / (effectTime * 2) + yMove, frameWidth
						- frameWidth * phase / (effectTime * 2), frameHeight - frameHeight * phase
						/ (effectTime * 2), color);
				DrawUtil.drawBitmapOffset(source, 0, frameHeight * phase / (effectTime * 2) + yMove,
						startX, frameHeight * phase / (effectTime * 2) + startY, frameWidth
								- frameWidth * phase / (effectTime * 2), frameHeight - frameHeight
								* phase / (effectTime * 2));
				break;
			}
			case 138:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, frameHeight - frameHeight * phase
							/ (effectTime * 2), 0, frameHeight - frameHeight * phase
							/ (effectTime * 2), frameWidth * phase / (effectTime * 2), frameHeight
							* phase / (effectTime * 2));
				}
				break;
			case 139: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth, lastHeight);
				}
				ByteUtil.fillRect(frameWidth * phase / (effectTime * 2), frameHeight * phase
						/ (effectTime * 2) + yMove, frameWidth - frameWidth * phase
						/ (effectTime * 2), frameHeight - frameHeight * phase / (effectTime * 2),
						color);
				DrawUtil.drawBitmapOffset(source, frameWidth * phase / (effectTime * 2), frameHeight
						* phase / (effectTime * 2) + yMove, frameWidth * phase / (effectTime * 2)
						+ startX, frameHeight * phase / (effectTime * 2) + startY, frameWidth
						- frameWidth * phase / (effectTime * 2), frameHeight - frameHeight * phase
						/ (effectTime * 2));
				break;
			}
			case 140:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, frameWidth - frameWidth * phase
							/ (effectTime * 2), frameHeight - frameHeight * phase / (effectTime * 2),
							frameWidth - frameWidth * phase / (effectTime * 2), frameHeight
									- frameHeight * phase / (effectTime * 2), frameWidth * phase
									/ (effectTime * 2), frameHeight * phase / (effectTime * 2));
				}
				break;
			case 141:

				// Effects 141 to 144 swap the pages in two halves. For 141 with a 480 frame: at
				// phase 10 both frames sit at 0 with the old one drawn last; at phase 6 the new
				// scene is at 192 and the old at -192. From phase 4, below effectTime, the draw
				// order flips so the new scene is on top, and both slide back to 48 and -48 at
				// phase 1.
				if (phase >= effectTime) {
					DrawUtil.drawBitmapOffset(sceneBitmap, frameWidth - frameWidth * phase
							/ (effectTime * 2), 0, 0, 0, frameWidth, frameHeight);
					if (effectBitmap != null) {
						DrawUtil.drawBitmapOffset(effectBitmap, frameWidth * phase
								/ (effectTime * 2) - frameWidth, 0, 0, 0, frameWidth, frameHeight);
					}
					break;
				}
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, -frameWidth * phase / (effectTime * 2), 0,
							0, 0, frameWidth, frameHeight);
				}
				DrawUtil.drawBitmapOffset(sceneBitmap, frameWidth * phase / (effectTime * 2), 0, 0, 0,
						frameWidth, frameHeight);
				break;
			case 142:
				if (phase >= effectTime) {
					DrawUtil.drawBitmapOffset(sceneBitmap, frameWidth * phase / (effectTime * 2)
							- frameWidth, 0, 0, 0, frameWidth, frameHeight);
					if (effectBitmap != null) {
						DrawUtil.drawBitmapOffset(effectBitmap, frameWidth - frameWidth * phase
								/ (effectTime * 2), 0, 0, 0, frameWidth, frameHeight);
					}
					break;
				}
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, frameWidth * phase / (effectTime * 2), 0,
							0, 0, frameWidth, frameHeight);
				}
				DrawUtil.drawBitmapOffset(sceneBitmap, -frameWidth * phase / (effectTime * 2), 0, 0, 0,
						frameWidth, frameHeight);
				break;
			case 143:

				if (phase >= effectTime) {
					DrawUtil.drawBitmapOffset(sceneBitmap, 0, frameHeight + 0 - frameHeight
							* phase / (effectTime * 2), 0, 0, frameWidth, frameHeight);
					if (effectBitmap != null) {
						DrawUtil.drawBitmapOffset(effectBitmap, 0, frameHeight * phase
								/ (effectTime * 2) - frameHeight, 0, 0, frameWidth, frameHeight);
					}
					break;
				}
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, -frameHeight * phase / (effectTime * 2),
							0, 0, frameWidth, frameHeight);
				}
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, frameHeight * phase / (effectTime * 2) + 0,
						0, 0, frameWidth, frameHeight);
				break;
			case 144:
				if (phase >= effectTime) {
					DrawUtil.drawBitmapOffset(sceneBitmap, 0, frameHeight * phase
							/ (effectTime * 2) + 0
							- frameHeight, 0, 0, frameWidth, frameHeight);
					if (effectBitmap != null) {
						DrawUtil.drawBitmapOffset(effectBitmap, 0, frameHeight - frameHeight
								* phase / (effectTime * 2), 0, 0, frameWidth, frameHeight);
					}
					break;
				}
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, frameHeight * phase / (effectTime * 2),
							0, 0, frameWidth, frameHeight);
				}
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0 - frameHeight * phase
						/ (effectTime * 2), 0, 0, frameWidth, frameHeight);
				break;
			case 145:
				// Effect 145 is the 6-pixel form of effect 51, with nine 2 by 2 positions per cell
				// filled the same catch-up way. With effectTime 5, the last step reaches position
				// 8.
				if (needsCanvasReset) {
					needsCanvasReset = false;
					tileCanvas = null;
					tileCanvas = new Canvas();
					tileCanvas.setBitmap(effectBitmap);
				}
				if (progress == 999)
					progress = 0;
				while ((effectTime * 2 - phase) * 9 / (effectTime * 2) >= progress) {
					for (int i = 0; i < (frameWidth / 6 + 1) * (frameHeight / 6 + 1); i++) {
						switch (progress) {
						case 0:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 6 + 1)
									* 6 + 2, i / (frameWidth / 6 + 1) * 6 + 2, i
									% (frameWidth / 6 + 1) * 6 + 2, i / (frameWidth / 6 + 1) * 6 + 2, 2,
									2);
							break;
						case 1:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 6 + 1)
									* 6, i / (frameWidth / 6 + 1) * 6, i % (frameWidth / 6 + 1) * 6, i
									/ (frameWidth / 6 + 1) * 6, 2, 2);
							break;
						case 2:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 6 + 1)
									* 6 + 4, i / (frameWidth / 6 + 1) * 6 + 4, i
									% (frameWidth / 6 + 1) * 6 + 4, i / (frameWidth / 6 + 1) * 6 + 4, 2,
									2);
							break;
						case 3:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 6 + 1)
									* 6 + 4, i / (frameWidth / 6 + 1) * 6, i % (frameWidth / 6 + 1) * 6
									+ 4, i / (frameWidth / 6 + 1) * 6, 2, 2);
							break;
						case 4:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 6 + 1)
									* 6, i / (frameWidth / 6 + 1) * 6 + 4, i % (frameWidth / 6 + 1) * 6, i
									/ (frameWidth / 6 + 1) * 6 + 4, 2, 2);
							break;
						case 5:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 6 + 1)
									* 6 + 4, i / (frameWidth / 6 + 1) * 6 + 2, i
									% (frameWidth / 6 + 1) * 6 + 4, i / (frameWidth / 6 + 1) * 6 + 2, 2,
									2);
							break;
						case 6:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 6 + 1)
									* 6, i / (frameWidth / 6 + 1) * 6 + 2, i % (frameWidth / 6 + 1) * 6,
									i / (frameWidth / 6 + 1) * 6 + 2, 2, 2);
							break;
						case 7:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 6 + 1)
									* 6 + 2, i / (frameWidth / 6 + 1) * 6 + 4, i
									% (frameWidth / 6 + 1) * 6 + 2, i / (frameWidth / 6 + 1) * 6 + 4, 2,
									2);
							break;
						case 8:
							DrawUtil.drawBitmapShifted(tileCanvas, sceneBitmap, i % (frameWidth / 6 + 1)
									* 6 + 2, i / (frameWidth / 6 + 1) * 6, i % (frameWidth / 6 + 1) * 6
									+ 2, i / (frameWidth / 6 + 1) * 6, 2, 2);
							break;
						}
					}
					progress++;
				}
				DrawUtil.drawBitmapShifted(CartoonView.drawCanvas, effectBitmap, 0, 0, 0, 0, frameWidth,
						frameHeight);
				break;
			case 146: {
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, lastWidth,
							lastHeight);
				}
				// w and h are a quarter of the source size divided by effectTime. With a 480-wide
				// source and effectTime 5, w is 24, so at phase 10 the inset phase * w is 240 on
				// each side. For a 480 frame the width term is then 480 - 480 = 0, and it grows as
				// phase falls.
				int w = source.getWidth() / 2 / effectTime / 2;
				int h = source.getHeight() / 2 / effectTime / 2;
				DrawUtil.drawBitmapRegion(sceneBitmap, phase * w, phase
						* h, frameWidth - w * phase * 2, frameHeight - h
						* phase * 2, 0, 0, frameWidth, frameHeight);
				break;
			}
			case 151:
				if (effectBitmap != null) {
					DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				}
				// Effects 151 and 152 pass ByteUtil.drawColor a value that changes by 12 per phase
				// unit. In 151, drawn over the old frame, it counts up from 0 at phase 10 to 108
				// at phase 1 with effectTime 5. In 152, drawn over the new scene, it counts down
				// from 120 to 12.
				ByteUtil.drawColor(frameWidth, frameHeight, (effectTime * 2 - phase) * 12, color);
				break;
			case 152:
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
				ByteUtil.drawColor(frameWidth, frameHeight, phase * 12, color);
				break;
			case 153:
				// Dip through the colour. The first half (phase > effectTime) draws the old page
				// under a rising alpha of 255 / effectTime * (effectTime - phase / 2). The second
				// half draws the new page under the mirrored, falling 255 / effectTime * (phase /
				// 2). At exactly effectTime the frame is fully painted with the colour.
				if (phase > effectTime) {
					if (effectBitmap != null) {
						DrawUtil.drawBitmapOffset(effectBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
					}
					ByteUtil.drawColor(frameWidth, frameHeight, 255 / effectTime
							* (effectTime - phase / 2), color);
				} else {
					DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth, frameHeight);
					ByteUtil.drawColor(frameWidth, frameHeight, 255 / effectTime
							* (phase / 2), color);
				}
				if (phase == effectTime) {
					ByteUtil.fillRect(0, 0, frameWidth, frameHeight, color);
				}
				break;
			case 999:
				// With skipIntro set, effect 999 forces phase to 1, so the decrement below ends
				// the effect on this call and the next call runs stage 0.
				if (skipIntro != 0) {
					phase = 1;
					DrawUtil.drawBitmapOffset(sceneBitmap, 0, 0, 0, 0, frameWidth,
							frameHeight);
				} else {
					// Otherwise it pans the source offset from the target back to the start. With
					// startX 0, targetX 100 and effectTime 5, the x offset is 100, 80, 60, 40, 20
					// and 10, and the idle stage then uses startX itself.
					DrawUtil.drawBitmapOffset(source, 0, yMove,
							startX + (targetX - startX) * phase / (effectTime * 2),
							startY + (targetY - startY) * phase / (effectTime * 2),
							frameWidth, frameHeight);
				}
				break;
			default: {
				// Unlisted effect numbers show sceneBitmap for one frame, because phase 1 becomes
				// 0 at the decrement below.
				phase = 1;
				DrawUtil.drawBitmapOffset(sceneBitmap, 0, yMove, 0, 0, frameWidth, frameHeight);
				break;
			}
			}
			DrawUtil.printLine("intEffectStep=========" + phase);
			// phase starts even, at effectTime * 2. Even values fall by 2 until they reach 2,
			// which drops to 1 and then 0, so every effect ends with a step at phase 1, the
			// smallest fraction, 1 / (effectTime * 2).
			if (phase > 2)
				phase -= 2;
			else
				phase--;
		}

		// Outside scroll mode, every call fills a colour band across the frame width, from
		// frameHeight down to 854, whatever the stage.
		if (!scrollMode)
			ByteUtil.fillRect(0, frameHeight, frameWidth, 854 - frameHeight, color);
	}

	// ===== Android rendering methods =====

	public final void prepare(Bitmap source) {
		// Setting phase to -3 first means a call to prepare ends any effect for this renderer:
		// this call and later render calls only draw the idle frame. The capture stage does not
		// run, so effectBitmap and the last fields keep their earlier contents.
		phase = -3;
		if (source == null) {
			return;
		}
		// Initialize drawing canvas
		if (sceneBitmap == null) {
			needsCanvasReset = true;
			// Unlike render, prepare composes sceneBitmap only when it is null, ignoring
			// needsRedraw, and allocates it as ARGB_8888.
			sceneBitmap = Bitmap
					.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
			workCanvas = new Canvas();
			workCanvas.setBitmap(sceneBitmap);
			DrawUtil.fillCanvasColor(workCanvas, frameWidth, frameHeight, color);
			if (frameWidth > source.getWidth()) {
				if (frameHeight > source.getHeight()) {
					DrawUtil.drawBitmapClipped(workCanvas, source, 0, 0 + yMove, Math.abs(startX),
							Math.abs(startY), frameWidth, frameHeight);
				} else {
					DrawUtil.drawBitmapClipped(workCanvas, source, 0, Math.abs(startY) + yMove,
							Math.abs(startX), 0, frameWidth, frameHeight);
				}
			} else {
				if (frameHeight > source.getHeight()) {
					DrawUtil.drawBitmapClipped(workCanvas, source, Math.abs(startX), 0 + yMove, 0,
							Math.abs(startY), frameWidth, frameHeight);
				} else {
					DrawUtil.drawBitmapClipped(workCanvas, source, Math.abs(startX), Math.abs(startY)
							+ yMove, 0, 0, frameWidth, frameHeight);
				}
			}
			if (overlay != null) {
				DrawUtil.drawBitmapShifted(workCanvas, overlay, overlayX, overlayY + yMove, 0, 0,
						overlay.getWidth(), overlay.getHeight());
			}
		}
		if (phase == 0) {
			progress = 999;
			if (kind > 0) {
				if (kind == 3) {
					loopsLeft = loopTotal;
					if (direction == 0)
						vibrateFlag = false;
					else
						vibrateFlag = true;
					switch (speedLevel) {
					case 0:
						stepCounter = 3;
						break;
					case 1:
						stepCounter = 5;
						break;
					case 2:
						stepCounter = 10;
						break;
					}
					holdPhase = true;
				} else {
					stepCounter = loopTotal * 2;
				}
				phase = -1;
			} else {
				phase = -2;
			}
			CartoonView.lastActionTime = System.currentTimeMillis();
		}
		if (phase == -2) {
			phase = -3;
			lastSource = source;
			lastX = startX;
			lastY = startY;
			lastWidth = frameWidth;
			lastHeight = frameHeight;
			if (overlay != null) {
				lastOverlay = overlay;
				lastOverlayX = overlayX;
				lastOverlayY = overlayY;
			} else {
				if (lastOverlay != null) {
					try {
						lastOverlay.recycle();
					} catch (Exception e) {
					}
					lastOverlay = null;
				}
			}
			if (effectBitmap != null) {
				try {
					effectBitmap.recycle();
				} catch (Exception e) {
				}
				effectBitmap = null;
			}
			effectBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
			workCanvas = new Canvas();
			workCanvas.setBitmap(effectBitmap);
			DrawUtil.fillCanvasColor(workCanvas, frameWidth, frameHeight, color);

			DrawUtil.printLine("-------------------------intBackX=" + startX);
			DrawUtil.printLine("--------------------------intBackY=" + startY);
			DrawUtil.printLine("--------------------------intYMove=" + yMove);
			DrawUtil.debugEnabled = true;
			if (frameWidth > source.getWidth()) {
				if (frameHeight > source.getHeight()) {
					DrawUtil.drawBitmapClipped(workCanvas, source, 0, 0 + yMove, Math.abs(startX),
							Math.abs(startY) + yMove, frameWidth, frameHeight);
				} else {
					DrawUtil.drawBitmapClipped(workCanvas, source, 0, Math.abs(startY) + yMove,
							Math.abs(startX), 0, frameWidth, frameHeight);
				}
			} else {
				if (frameHeight > source.getHeight()) {
					DrawUtil.drawBitmapClipped(workCanvas, source, Math.abs(startX), 0 + yMove, 0,
							Math.abs(startY) + yMove, frameWidth, frameHeight);
				} else {
					DrawUtil.drawBitmapClipped(workCanvas, source, Math.abs(startX), Math.abs(startY)
							+ yMove, 0, 0, frameWidth, frameHeight);
				}
			}
			DrawUtil.debugEnabled = false;
			if (overlay != null) {
				DrawUtil.drawBitmapClipped(workCanvas, overlay, 0, 0 + yMove, Math.abs(overlayX),
						Math.abs(overlayY), overlay.getWidth(), overlay.getHeight());
			}
			CartoonView.lastActionTime = System.currentTimeMillis();
		}
		if (phase == -3) {
			if (scrollMode) {
				if (SceneLoader.background != null) {
					scrollOffsetX = Math.max(0, scrollOffsetX);
					scrollOffsetX = Math.min(scrollOffsetX, SceneLoader.scrollBitmap.getWidth()
							- CartoonView.screenWidth);
					scrollOffsetY = Math.max(0, scrollOffsetY);
					scrollOffsetY = Math.min(scrollOffsetY, SceneLoader.scrollBitmap.getHeight()
							- CartoonView.screenHeight);
					DrawUtil.drawBitmapOffset(SceneLoader.scrollBitmap, 0, 0 + yMove, scrollOffsetX, scrollOffsetY,
							CartoonView.screenWidth, CartoonView.screenHeight);
				}
			} else {
				// Outside scroll mode, this idle draw clears a fixed 570 by 320 area and centres
				// the whole source, pairing screenHeight with the source width and screenWidth
				// with its height.
				ByteUtil.fillRect(0, 0, 570, 320, color);
				DrawUtil.drawBitmapAt(source, 0 + yMove, (CartoonView.screenHeight - source.getWidth())
						/ 2, (CartoonView.screenWidth - source.getHeight()) / 2, source.getWidth(),
						source.getHeight());
			}
		}
	}

}
