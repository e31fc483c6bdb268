/*
 * Tests reading with the player on the three-page local chapter c3. open() must run first, since
 * it stores the activity in player, which the helpers and asserts use. expectPage() waits for both
 * the host's page number and the page label. menuEntry() opens the menu popup and clicks one of
 * its entries. The transition helper works on static fields of TransitionRenderer and CartoonView,
 * so it resets them before drawing and the test frees the bitmaps afterwards.
 */
package com.android.cartoonplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Turning pages, auto play, the menu popup, the brightness panel, the status bar (local chapter c3, 3 pages). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingTest {
	@Rule
	public PlayerHost host = new PlayerHost();

	Activity_Move player;

	/**
	 * Packs c3, starts the player and waits for its first page; each test calls this before
	 * anything else.
	 */
	void open() throws Exception {
		host.packChapter("c3");
		player = host.start(host.intent("c3"));
		assertTrue(host.waitForPage());
	}

	/** Waits until page n shows and the page label reads "n/3页". */
	void expectPage(int n) throws InterruptedException {
		// Both the page number and the label must match, and the failure message shows the page
		// reached.
		assertTrue("page " + host.page() + ", wanted " + n,
				host.idleUntil(() -> host.page() == n && (n + "/3页").equals(player.pageButton.getText().toString()), 5000));
	}

	/**
	 * Clicks the menu button and then the entry with that id inside the popup's content view.
	 */
	void menuEntry(int id) {
		player.menuButton.performClick();
		player.menuPopup.getContentView().findViewById(id).performClick();
	}

	@Test
	public void buttonsTapsSwipeVolumeKeysAndSeekBarTurnPages() throws Exception {
		open();
		expectPage(1);
		assertFalse(player.tipView.isShown());
		player.pageDownButton.performClick();
		expectPage(2);
		player.pageUpButton.performClick();
		expectPage(1);
		// A tap at x 400 turns forward and one at x 80 turns back; a swipe from right to left
		// turns forward.
		host.tap(400, 400);
		expectPage(2);
		host.tap(80, 400);
		expectPage(1);
		host.swipe(400, 400, 100, 400);
		expectPage(2);
		// Turning on the radio setting lets the volume keys turn pages: up goes back and down goes
		// forward.
		SettingsPrefs.setRadio(player, true);
		host.key(KeyEvent.KEYCODE_VOLUME_UP);
		expectPage(1);
		host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		expectPage(2);
		// After the gesture entry, the tap at x 80 that turned back before now turns forward, from
		// page 2 to 3.
		menuEntry(R.id.layout_menu_gesture);
		host.tap(80, 400);
		expectPage(3);
		player.menuButton.performClick();
		// The menu button shows the page seek bar; sliding it from the middle to near its start
		// selects page 1.
		host.slide(player.pageSeekBar, 0.5f, 0.02f);
		expectPage(1);
	}

	@Test
	public void autoPlayTurnsPagesUntilTheEntryStopsIt() throws Exception {
		open();
		menuEntry(R.id.layout_menu_autoplayer);
		((EditText) player.autoPlayDialog.findViewById(R.id.delayTime_edit)).setText("1");
		player.autoPlayDialog.findViewById(R.id.delayTime_btn_ok).performClick();
		assertFalse(player.autoPlayDialog.isShowing());
		expectPage(2);
		host.key(KeyEvent.KEYCODE_MENU);
		// While auto play runs, the entry reads "手动播放". Clicking it stops auto play, and the
		// 2-second idle with the page still at 2 shows nothing keeps turning.
		assertEquals("手动播放", ((TextView) player.popupView.findViewById(R.id.textview_menu_autoplayer)).getText().toString());
		player.popupView.findViewById(R.id.layout_menu_autoplayer).performClick();
		assertFalse(Activity_Move.autoPlayOn);
		host.idle(2000);
		assertEquals(2, host.page());
	}

	@Test
	public void delayDialogRefusesEmptyOutOfRangeAndNonNumberDelays() throws Exception {
		open();
		// The inputs are empty, "0" and "11" (outside 1 to 10), and "a" and "-" (not numbers). The
		// toast is reset each time so an earlier toast cannot pass the check.
		for (String delay : new String[] { "", "0", "11", "a", "-" }) {
			ShadowToast.reset();
			menuEntry(R.id.layout_menu_autoplayer);
			((EditText) player.autoPlayDialog.findViewById(R.id.delayTime_edit)).setText(delay);
			player.autoPlayDialog.findViewById(R.id.delayTime_btn_ok).performClick();
			assertEquals("请输入1-10之内的数字!", ShadowToast.getTextOfLatestToast());
			assertFalse(Activity_Move.autoPlayOn);
		}
		// After every refusal, 2 seconds pass and the page is still 1, so no refused delay started
		// auto play.
		host.idle(2000);
		assertEquals(1, host.page());
	}

	@Test
	public void menuKeyMenuButtonAndLongPressOpenTheMenu() throws Exception {
		open();
		// The menu key toggles the popup: the first press shows it, the second hides it.
		host.key(KeyEvent.KEYCODE_MENU);
		assertTrue(player.menuPopup.isShowing());
		host.key(KeyEvent.KEYCODE_MENU);
		assertFalse(player.menuPopup.isShowing());
		player.menuButton.performClick();
		assertTrue(player.menuPopup.isShowing());
		player.dismissPopupWindow();
		// Holding (240, 400) for 800 ms opens the menu the same way.
		host.press(240, 400, 800);
		assertTrue(player.menuPopup.isShowing());
		TextView gonePage = (TextView) player.popupView.findViewById(R.id.textView_gonePageNum);
		assertEquals("隐藏页码", gonePage.getText().toString());
		// Hiding takes effect by the next page: on page 2 the label is gone and the entry reads
		// "显示页码". A second click shows the label again on page 3.
		player.popupView.findViewById(R.id.layout_menu_gonepage).performClick();
		assertFalse(player.menuPopup.isShowing());
		player.pageDownButton.performClick();
		assertTrue(host.idleUntil(() -> host.page() == 2 && player.pageButton.getVisibility() == View.GONE, 5000));
		assertEquals("显示页码", gonePage.getText().toString());
		menuEntry(R.id.layout_menu_gonepage);
		player.pageDownButton.performClick();
		expectPage(3);
		assertEquals(View.VISIBLE, player.pageButton.getVisibility());
	}

	@Test
	public void brightnessPanelSetsWindowAndSystemBrightness() throws Exception {
		open();
		menuEntry(R.id.layout_menu_screenseeting);
		assertTrue(player.brightnessLayout.isShown());
		host.idle(100);
		// Sliding to 0.4 gives progress 40, so the system brightness becomes 255 × 0.4 = 102 and
		// the window's brightness 0.4.
		host.slide(player.brightnessSeekBar, 0.5f, 0.4f);
		assertEquals(40, player.brightnessSeekBar.getProgress());
		assertEquals(102, Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
		assertEquals(0.4f, player.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals("40", player.brightnessNumberText.getText().toString());
		// the panel stays a second after the release, the UI thread running meanwhile
		assertEquals(View.VISIBLE, player.brightnessLayout.getVisibility());
		assertTrue(host.idleUntil(() -> player.brightnessLayout.getVisibility() == View.GONE, 2000));
	}

	@Test
	public void statusBarShowsBatteryClockAndNetworkType() throws Exception {
		// The clock is sampled before open() as well as after, so the shown time can be checked
		// against both.
		String before = Activity_Move.getCurrentTime();
		open();
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 35).putExtra("scale", 100));
		host.idle(100);
		// A battery level of 35 out of 100 must select the battery_40 drawable.
		assertEquals(R.drawable.battery_40, shadowOf(player.batteryView.getBackground()).getCreatedFromResId());
		// The clock is written during open(); a minute may turn between that and this check.
		String shown = player.currentTimeText.getText().toString(), after = Activity_Move.getCurrentTime();
		assertTrue(shown + " is neither " + before + " nor " + after, shown.equals(before) || shown.equals(after));
		// The local chapter is read offline, so the network label reads "离线播放".
		assertEquals("离线播放", player.netTypeText.getText().toString());
	}

	/**
	 * Turns from a blue page to a white one with the effect, rendering time steps on a 480x800
	 * frame as the reader does once a tick; returns the screen after the last step.
	 */
	static Bitmap transition(int effect, int time, int steps) {
		// The renderer's bitmaps and frame size are static and shared, so they are reset before
		// each run. The screen is 854 rows tall but the frame is 800, and everything is checked
		// within the frame.
		TransitionRenderer.recycleBitmaps();
		TransitionRenderer.frameWidth = 480;
		TransitionRenderer.frameHeight = 800;
		Bitmap screen = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888), white = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		CartoonView.drawCanvas = new Canvas(screen);
		CartoonView.textPaint = new Paint();
		white.eraseColor(Color.WHITE);
		// The blue effectBitmap is the old page. Each render call draws one step of the change to
		// the white page.
		TransitionRenderer.effectBitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		TransitionRenderer.effectBitmap.eraseColor(Color.BLUE);
		TransitionRenderer unit = new TransitionRenderer(0, 0, effect, time);
		for (int i = 0; i < steps; i++) {
			unit.render(white);
		}
		return screen;
	}

	@Test
	public void transitionsMoveAndRevealTheNewPageInStep() {
		// Effect 19 half way: the new page slides down over the top 400 rows, the old one below.
		Bitmap screen = transition(19, 4, 3);
		// Row 390 lies inside the top 400 rows and is white; row 410 lies below them and is still
		// blue.
		assertEquals(Color.WHITE, screen.getPixel(240, 390));
		assertEquals(Color.BLUE, screen.getPixel(240, 410));
		// Effect 75 at 4 of its 10 steps has revealed the diagonals 0 to 10 of 50 pixel tiles.
		screen = transition(75, 5, 3);
		// The tile at column 4, row 6 is on diagonal 10, which has been revealed. Its neighbour at
		// column 5 is on diagonal 11, which has not.
		assertEquals(Color.WHITE, screen.getPixel(4 * 50 + 25, 6 * 50 + 25));
		assertEquals(Color.BLUE, screen.getPixel(5 * 50 + 25, 6 * 50 + 25));
		// Effect 153 in its second half: the white page under black at alpha 255 / 16 * 7 = 105.
		screen = transition(153, 16, 10);
		// White under black at alpha 105 gives 255 × (255 − 105) / 255 = 150 in each channel,
		// allowed to be off by 3.
		assertEquals(150, Color.red(screen.getPixel(240, 400)), 3);
		TransitionRenderer.recycleBitmaps();
	}
}
