/*
 * Tests how the player is left, with PlayerHost supplying the running activity, the host service's
 * log of received lines and the exit status. One test presses Back to open the exit dialog and
 * waits for its gallery to load three recommendation covers. It then checks the timed scroll and
 * the arrow buttons, and leaves by clicking a recommendation. The other test leaves through four
 * different entries, each run by readAndLeave. That helper sets the system and stored brightness
 * before the start, so it can check afterwards what leaving wrote back, what it sent to the
 * service and what it unbound. Every exit goes through leave(): the host turns System.exit into a
 * SecurityException and records the status, and leave() requires that status to be 0.
 */
package com.android.cartoonplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cartoonplayer.util.StoragePaths;
import com.android.cartoonplayer.widget.MyGallery;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The exit dialog with the host's recommendations, and the ways out of the player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitTest {
	/** The stand-in's recommendations (stubs/covers/102-104.jpg) by title. */
	static final Map<String, Integer> COVERS = Map.of("Night Market", 0x2E86C1, "Paper Kites", 0x28B463, "Salt Road", 0xF1C40F);

	@Rule
	public PlayerHost host = new PlayerHost();

	@Test
	public void backShowsTheRecommendationsAndChoosingOneGoesToTheHost() throws Exception {
		// The zero-byte file is named after a recommendation title. Since coversShown later needs
		// all three covers drawn with their colours, the player must not treat this empty file as
		// that title's cached cover.
		host.packChapter("c3");
		File emptyCover = new File(StoragePaths.recommendCacheDir, "Paper Kites"); // left by an earlier failed download
		emptyCover.getParentFile().mkdirs();
		emptyCover.createNewFile();
		host.start(host.intent("c3"));
		assertTrue(host.waitForPage());
		// These are the timer threads that exist before Back is pressed, so the new ones can be
		// counted apart from them.
		Set<Thread> timers = timerThreads();
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.activity.exitDialog.isShowing());
		MyGallery gallery = host.activity.exitGallery;
		assertTrue(host.idleUntil(() -> coversShown(gallery), 10000));
		// each cover shown restarts the scroll timer; the earlier timers' threads end
		assertTrue(host.idleUntil(() -> timerThreads().stream().filter(t -> !timers.contains(t)).count() == 1, 2000));
		// The selection reaches position 4 with no clicks, moved only by the scroll timer, within
		// 8 seconds.
		assertTrue("timed scroll", host.idleUntil(() -> gallery.getSelectedItemPosition() == 4, 8000));
		// From position 4, next_image selects 1 and last_image returns to 4. The 60 ms idles let
		// the gallery settle before its selection is read.
		host.activity.exitDialogView.findViewById(R.id.next_image).performClick();
		host.idle(60);
		assertEquals(1, gallery.getSelectedItemPosition());
		host.activity.exitDialogView.findViewById(R.id.last_image).performClick();
		host.idle(60);
		assertEquals(4, gallery.getSelectedItemPosition());

		// Cancel only hides the dialog. A second Back shows it again, with all three covers and
		// the selection back at position 1.
		host.activity.exitDialogView.findViewById(R.id.exitView_btn_cancel).performClick();
		assertFalse(host.activity.exitDialog.isShowing());
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.idleUntil(() -> coversShown(gallery) && gallery.getSelectedItemPosition() == 1, 10000));
		// The selected item at position 1 is the Paper Kites recommendation, whose cached cover
		// was the empty file. Clicking it must exit and also send the host that title in a
		// sendCommand line.
		leave(() -> gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0));
		assertTrue(host.service.received.contains("sendCommand 103|Paper Kites|2"));
	}

	/**
	 * Runs four ways out on one host: the menu's exit entry, the return button, Back with the
	 * dialog's OK, and the end-of-chapter dialog. The first three leave c3 from page 2. The last
	 * reads c4 to page 3, so its report counts 3 pages.
	 */
	@Test
	public void eachWayOutRestoresBrightnessReportsTheReadUnbindsAndEnds() throws Exception {
		host.packChapter("c3");
		host.packChapter("c4");
		readAndLeave("c3", 2, () -> {
			host.key(KeyEvent.KEYCODE_MENU);
			host.activity.popupView.findViewById(R.id.button_menu_exit).performClick();
		});
		readAndLeave("c3", 2, () -> host.activity.returnButton.performClick());
		readAndLeave("c3", 2, () -> {
			host.key(KeyEvent.KEYCODE_BACK);
			host.activity.exitDialogView.findViewById(R.id.exitView_btn_ok).performClick();
		});
		readAndLeave("c4", 3, () -> {
			host.activity.pageDownButton.performClick();
			assertTrue(host.idleUntil(() -> host.page() == 3 && host.pageShown(), 5000));
			// A page-down on c4's last page goes past the chapter's end and shows the option
			// dialog, whose gallery must have its covers before the exit button is clicked.
			host.activity.pageDownButton.performClick();
			assertTrue(host.idleUntil(() -> Activity_Move.optionDialog.isShowing() && coversShown(host.activity.exitGallery), 10000));
			Activity_Move.nextLayoutView.findViewById(R.id.exit_image_btn).performClick();
		});
	}

	/**
	 * Opens the chapter with the system brightness at 77 in automatic mode and the player's own at
	 * 200, reads on to page 2, leaves by the entry and checks what leaving must do.
	 */
	void readAndLeave(String contentId, int pagesRead, Entry entry) throws Exception {
		// System brightness is 77 in automatic mode, while the player's stored preference is the
		// string "200". The asserts then tell the two values apart: 200 while reading, 77 after
		// leaving.
		ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
		Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 77);
		Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		RuntimeEnvironment.getApplication().getSharedPreferences("setinfo", 0).edit().putString("brightness", "200").commit();
		Activity_Move.pageLoadTimes.clear(); // each start is a new process on a device
		// Clears the exit status and the service log, so that a line or status left by an earlier
		// call in the same test cannot satisfy these checks.
		host.exitStatus = null;
		host.service.received.clear();
		host.start(host.intent(contentId));
		assertTrue(host.waitForPage());
		host.activity.pageDownButton.performClick();
		assertTrue(host.idleUntil(() -> host.page() == 2 && host.pageShown(), 5000));
		assertEquals(200, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
		// Counts the connections already unbound, so the later check requires exactly one more
		// unbind caused by this exit.
		int unbound = shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size();
		leave(entry);
		assertEquals(77, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
		String[] chapter = host.chapter(contentId);
		// The prefix holds chapter fields 0 and contentId, the pages read, fixed 3 and 1, and
		// whether field 4 equals "1" as true or false. The flip time follows the last '|'. For c3
		// read to page 2 the prefix is "checkPermission 2|<field 0>|c3|2|3|<true/false>|1|".
		String record = "checkPermission 2|" + chapter[0] + "|" + contentId + "|" + pagesRead + "|3|" + chapter[4].equals("1") + "|1|";
		// With no matching line, "-1" is appended to the prefix, so parsing yields -1 and the next
		// assert fails with that text as its message instead of throwing.
		String sent = host.service.received.stream().filter(line -> line.startsWith(record)).findFirst().orElse(record + "-1");
		int flipTime = Integer.parseInt(sent.substring(record.length()));
		// The reported flip time must be between 1 and 9999 ms and equal to the activity's
		// computed average.
		assertTrue(sent, flipTime > 0 && flipTime < 10000 && flipTime == Activity_Move.getAverageFlipTime());
		assertEquals(unbound + 1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
		assertFalse(host.cacheLeftAtExit);
	}

	/** Runs the entry, which ends the process (System.exit, trapped by the host). */
	void leave(Entry entry) throws Exception {
		// The host throws SecurityException from System.exit, so no entry code after the exit call
		// runs. A null status afterwards means the entry never tried to exit.
		try {
			entry.run();
		} catch (SecurityException trapped) {
		}
		assertEquals(Integer.valueOf(0), host.exitStatus);
	}

	/**
	 * Like Runnable, but it may throw checked exceptions, so entries can call host methods and
	 * assertions directly.
	 */
	interface Entry {
		void run() throws Exception;
	}

	/**
	 * java.util.Timer names its threads "Timer-" plus a serial number, so this collects every live
	 * timer thread in the JVM, not only the player's.
	 */
	static Set<Thread> timerThreads() {
		Set<Thread> timers = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-")) {
				timers.add(thread);
			}
		}
		return timers;
	}

	/** True when the gallery shows the three recommendations, each with its own cover. */
	static boolean coversShown(MyGallery gallery) {
		// Only the children the gallery currently has laid out are checked. Each child's bitmap is
		// sampled at (36, 45) and matched when its summed RGB difference from its title's colour
		// is under 20; for example, 5 off in each channel sums to 15. Titles missing from COVERS
		// and drawables that are not bitmaps are skipped. The set counts repeated titles once, so
		// the result is true only when all three distinct titles match.
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < gallery.getChildCount(); i++) {
			View item = gallery.getChildAt(i);
			Drawable image = ((ImageView) item.findViewById(R.id.grid_item_ib)).getDrawable();
			Integer cover = COVERS.get(((TextView) item.findViewById(R.id.grid_item_name)).getText().toString());
			if (cover != null && image instanceof BitmapDrawable) {
				int pixel = ((BitmapDrawable) image).getBitmap().getPixel(36, 45);
				if (Math.abs(Color.red(pixel) - Color.red(cover)) + Math.abs(Color.green(pixel) - Color.green(cover))
						+ Math.abs(Color.blue(pixel) - Color.blue(cover)) < 20) {
					shown.add(((TextView) item.findViewById(R.id.grid_item_name)).getText().toString());
				}
			}
		}
		return shown.size() == 3;
	}
}
