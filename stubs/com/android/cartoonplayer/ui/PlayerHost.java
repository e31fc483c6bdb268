// Stand-in (not project code): JUnit rule playing the host app's part for Activity_Move in Robolectric.
package com.android.cartoonplayer.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.brinevik.pluginInterface.ContentServer;
import com.brinevik.pluginInterface.HostCartoonService;
import com.brinevik.pluginInterface.NextContentEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Stand-in host (not project code), a JUnit rule: plays the comic store's part for Activity_Move in
 * Robolectric. It starts the content server on stubs/, binds the stand-in host service from
 * stubs/data/host.properties, gives the storage free space, traps System.exit, packs chapters from
 * stubs/pages/ and builds the host's intent extras. The screen is 480x800, the size pages are made for.
 */
public final class PlayerHost extends ExternalResource {
	public ContentServer server;
	public HostCartoonService service;
	public ActivityController<Activity_Move> controller;
	public Activity_Move activity;
	/** The status System.exit was called with, or null. */
	public volatile Integer exitStatus;
	/** Whether /sdcard/CMDM/Cache was there when System.exit was called (threads end there on a device). */
	public volatile boolean cacheLeftAtExit;
	final Properties data = new Properties();

	@Override
	protected void before() throws Exception {
		server = new ContentServer(new File("stubs"));
		service = new HostCartoonService(new File("stubs/data/host.properties"), server.base());
		data.load(new InputStreamReader(new FileInputStream("stubs/data/host.properties"), "UTF-8"));
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.brinevik.tibet", "com.brinevik.tibet.service.AidlCartoonService"), service);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		// The native graphics runtime fills its JNI class table on the first file decode: do that here,
		// on one thread, before the player's image threads decode files at the same time.
		BitmapFactory.decodeFile("stubs/covers/101.jpg");
		RuntimeEnvironment.setQualifiers("w480dp-h800dp");
		CacheWriter.clearCache(); // as after the player's last exit: no pages cached by an earlier run
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				cacheLeftAtExit = new File("/sdcard/CMDM/Cache").exists();
				exitStatus = status;
				throw new SecurityException("System.exit(" + status + ") trapped");
			}
		});
	}

	@Override
	protected void after() {
		System.setSecurityManager(null);
		CartoonView.reloadFlag = false;
		// Each launch of the player is a new process on a device; the end dialog's flag must not
		// carry over to the next test's launch.
		Activity_Move.nextDialogShown = false;
		if (CartoonView.bookData != null) {
			CartoonView.bookData.stopTask();
		}
		server.stop();
	}

	/** A chapter row of the host data: opusId, index, name, url, viewMode, charged. */
	String[] chapter(String contentId) {
		return data.getProperty("chapter." + contentId).replace("${server}", server.base()).split("\\|");
	}

	/** Packs the page images into the file the host data names for the chapter. */
	public File packChapter(String contentId) throws Exception {
		return packChapter(contentId, 3);
	}

	/** Packs the chapter from the first pageCount pages of stubs/pages. */
	public File packChapter(String contentId, int pageCount) throws Exception {
		String url = chapter(contentId)[3];
		File[] pages = new File("stubs/pages").listFiles();
		Arrays.sort(pages);
		return ChapterPacker.pack(url.startsWith(server.base()) ? new File("stubs", url.substring(server.base().length())) : new File(url),
				Arrays.copyOf(pages, pageCount));
	}

	/** The intent the host starts the player with for a chapter of its data. */
	public Intent intent(String contentId) {
		String[] chapter = chapter(contentId);
		String[] work = data.getProperty("work." + chapter[0]).replace("${server}", server.base()).split("\\|");
		NextContentEntity next = service.getNextContent(Integer.parseInt(work[2]), chapter[0], chapter[1]);
		int count = 0;
		for (String key : data.stringPropertyNames()) {
			count += key.startsWith("chapter.") && data.getProperty(key).startsWith(chapter[0] + "|") ? 1 : 0;
		}
		return new Intent(RuntimeEnvironment.getApplication(), Activity_Move.class)
				.putExtra("channelId", Integer.parseInt(work[2])).putExtra("opusId", chapter[0]).putExtra("opusName", work[0])
				.putExtra("opusUrl", work[1]).putExtra("contentId", contentId).putExtra("contentName", chapter[2])
				.putExtra("nextContentId", next == null ? "" : next.getContentId()).putExtra("url", chapter[3])
				.putExtra("viewMode", Integer.parseInt(chapter[4])).putExtra("isOnline", "1".equals(chapter[4]))
				.putExtra("indexId", Integer.parseInt(chapter[1])).putExtra("count", count).putExtra("sumCount", count)
				.putExtra("quality", 1).putExtra("current", 1);
	}

	/** Starts Activity_Move as the host does (created, started, resumed, visible). */
	public Activity_Move start(Intent intent) {
		controller = Robolectric.buildActivity(Activity_Move.class, intent).setup();
		activity = controller.get();
		return activity;
	}

	/**
	 * Runs the main looper in 30 ms steps (the player's tick) while its threads work, until done or
	 * timeout. Robolectric has no display, so after each step the window is drawn, as the screen
	 * does, when the player's view asked for it (invalidate): CartoonView's onDraw drives its reader.
	 */
	public boolean idleUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!done.getAsBoolean() && exitStatus == null && System.currentTimeMillis() < end) {
			try {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
				if (Activity_Move.cartoonView != null && Activity_Move.cartoonView.isDirty() && !activity.isFinishing()) {
					draw(activity.getWindow().getDecorView());
				}
			} catch (RuntimeException e) {
				if (exitStatus == null) {
					throw e;
				}
			}
			Thread.sleep(5);
		}
		return done.getAsBoolean();
	}

	/** Lets the player run for ms (threads, ticks, redraws). */
	public void idle(long ms) throws InterruptedException {
		idleUntil(() -> false, ms);
	}

	/** Waits until the label and the seek row show page 1 of the chapter's pageCount pages. */
	public boolean showsFirstPageOf(int pageCount) throws InterruptedException {
		return idleUntil(() -> ("1/" + pageCount + "页").contentEquals(activity.pageButton.getText())
				&& "1".contentEquals(activity.pageNumberCurrentText.getText())
				&& (pageCount + "页").contentEquals(activity.pageNumberText.getText()) && activity.pageSeekBar.getMax() == pageCount, 5000);
	}

	/** True once the reader shows a page (CartoonView read mode, step 4). */
	public boolean pageShown() {
		return CartoonView.state == 9 && Activity_Move.cartoonView.stepState == 4;
	}

	/** Waits up to 20 s for a page to be shown. */
	public boolean waitForPage() throws InterruptedException {
		return idleUntil(this::pageShown, 20000);
	}

	/** The shown page, 1-based. */
	public int page() {
		return CartoonView.currentPage + 1;
	}

	public int pageCount() {
		return CartoonView.bookData.dataPositions.length;
	}

	/** Draws the view (the whole window for the decor view) into a new bitmap, as the screen shows it. */
	public static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Asserts that shown has the stubs/pages image's colours at four points, each within tolerance. */
	public static void assertShows(String pageImage, Bitmap shown, int tolerance) throws IOException {
		byte[] png = Files.readAllBytes(new File("stubs/pages", pageImage).toPath());
		Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
		for (int[] at : new int[][] { { 40, 400 }, { 190, 400 }, { 240, 400 }, { 290, 700 } }) {
			int want = image.getPixel(at[0], at[1]), got = shown.getPixel(at[0], at[1]);
			assertTrue(Integer.toHexString(got) + " at " + at[0] + "," + at[1], Math.abs(Color.red(want) - Color.red(got)) < tolerance
					&& Math.abs(Color.green(want) - Color.green(got)) < tolerance && Math.abs(Color.blue(want) - Color.blue(got)) < tolerance);
		}
	}

	/** Saves the whole window as target/name.png. */
	public File screenshot(String name) throws Exception {
		File file = new File("target", name + ".png");
		OutputStream out = new FileOutputStream(file);
		draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** The message of the latest alert dialog, or null. */
	public static String dialogMessage() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** A tap at x,y of the window. */
	public void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A finger drag on the window from x0,y0 to x1,y1, in four moves of 20 ms. */
	public void swipe(float x0, float y0, float x1, float y1) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 4; i++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** A touch held still for ms at x,y of the window (the player runs meanwhile). */
	public void press(float x, float y, long ms) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(ms);
		activity.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A drag along a view (a seek bar) from fraction f0 to f1 of its width, at its middle height. */
	public void slide(View view, float f0, float f1) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float y = at[1] + view.getHeight() / 2f;
		swipe(at[0] + view.getWidth() * f0, y, at[0] + view.getWidth() * f1, y);
	}

	/** A key press and release. */
	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}
}
