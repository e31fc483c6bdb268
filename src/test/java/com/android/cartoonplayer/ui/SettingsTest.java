/*
 * Tests the settings screen opened from the player menu. open() and back() drive both activity
 * controllers by hand in the order of one activity covering another. open() pauses the player,
 * sets up the settings screen from the intent the player started, then stops the player. back()
 * finishes and pauses the settings screen, checks the brightness mode, restarts and resumes the
 * player, then stops and destroys the settings screen. Between these, the test checks that the
 * choices reach the running player and still show when the settings screen is opened again.
 */
package com.android.cartoonplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The settings screen, opened from the menu; its choices change the player and survive reopening. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
	@Rule
	public PlayerHost host = new PlayerHost();

	ActivityController<Activity_Setting> open() {
		host.key(KeyEvent.KEYCODE_MENU);
		host.activity.menuPopup.getContentView().findViewById(R.id.layout_menu_setting).performClick();
		// Opening settings must apply the setting_enter transition animation.
		assertEquals(R.anim.setting_enter, shadowOf(host.activity).getPendingTransitionEnterAnimationResourceId());
		host.controller.pause();
		ActivityController<Activity_Setting> setting = Robolectric.buildActivity(Activity_Setting.class,
				shadowOf(host.activity).getNextStartedActivity()).setup();
		host.controller.stop();
		return setting;
	}

	void back(ActivityController<Activity_Setting> setting) throws Exception {
		setting.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(setting.get().isFinishing());
		setting.pause();
		// The user's automatic brightness (set at the start of the test) is given back on leaving.
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(setting.get().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		host.controller.restart().resume();
		setting.stop().destroy();
		host.idle(100);
	}

	static boolean checked(ImageView box) {
		// A box counts as checked only when its drawable was created from checkbox_on_background.
		return shadowOf(box.getDrawable()).getCreatedFromResId() == android.R.drawable.checkbox_on_background;
	}

	@Test
	public void choicesChangeThePlayerAndSurviveReopening() throws Exception {
		host.packChapter("c3");
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		host.start(host.intent("c3"));
		assertTrue(host.waitForPage());
		// Before any settings change, the volume key does not turn the page, and the page label is
		// visible.
		host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		host.idle(300);
		assertEquals(1, host.page());
		assertEquals(View.VISIBLE, host.activity.pageButton.getVisibility());

		ActivityController<Activity_Setting> setting = open();
		Activity_Setting screen = setting.get();
		// Each row click toggles its box: page turning goes off, and the radio, left and hide-page
		// options go on.
		for (int id : new int[] { R.id.fanyelayout, R.id.radiolayout, R.id.leftlayout, R.id.gonepagelayout }) {
			screen.findViewById(id).performClick();
		}
		assertFalse(checked(screen.fanyeCheckbox));
		assertTrue(checked(screen.radioCheckbox) && checked(screen.leftCheckbox) && checked(screen.gonePageCheckbox));
		long now = SystemClock.uptimeMillis();
		// The tap at x 232 sets a progress that depends on the bar's width, so only the range 101
		// to 154 is required.
		screen.brightnessSeekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 232, 10, 0));
		screen.brightnessSeekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 232, 10, 0));
		int brightness = screen.brightnessSeekBar.getProgress();
		assertTrue(brightness > 100 && brightness < 155);
		back(setting);

		// Tap sides swap (CartoonGestureListener reads pageSide), swipes no longer turn (CartoonView reads fanye).
		assertEquals(2, Activity_Move.pageSide);
		assertFalse(SettingsPrefs.isPageTurn(host.activity));
		// The chosen value is written to the system setting and to the window as a fraction of
		// 255.
		assertEquals(brightness, Settings.System.getInt(host.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
		assertEquals(brightness / 255f, host.activity.getWindow().getAttributes().screenBrightness, 0.001f);
		// With the radio option on, volume down now turns to page 2, and the hide-page option then
		// hides the label.
		host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertTrue(host.idleUntil(() -> host.page() == 2, 5000));
		assertTrue(host.idleUntil(() -> host.activity.pageButton.getVisibility() == View.GONE, 2000));

		// A new settings screen shows the same boxes and the same progress, so they must have been
		// stored and read back.
		setting = open();
		screen = setting.get();
		assertFalse(checked(screen.fanyeCheckbox));
		assertTrue(checked(screen.radioCheckbox) && checked(screen.leftCheckbox) && checked(screen.gonePageCheckbox));
		assertEquals(brightness, screen.brightnessSeekBar.getProgress());
		// Clicking the box itself, not its row, turns the left option off again, and pageSide
		// returns to 1 after leaving.
		screen.leftCheckbox.performClick();
		back(setting);
		assertEquals(1, Activity_Move.pageSide);
	}
}
