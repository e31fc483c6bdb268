package com.android.cartoonplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** At the end of a chapter the next one plays, offline and online; charged ones are ordered first. */
@RunWith(RobolectricTestRunner.class)
public class NextChapterTest {
	@Rule
	public PlayerHost host = new PlayerHost();

	/** Turns pages with the right key to the last one, then once more: the chapter's end. */
	void readToEnd() throws Exception {
		// The loop stops once the last page shows, so the key pressed after it goes past the last
		// page, which is what ends the chapter.
		while (host.page() < host.pageCount()) {
			int page = host.page();
			host.idle(700); // the page's own transition ends first
			host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
			// Each key must move at least one page within 5 s; a reader that stops turning fails
			// here rather than looping for ever.
			assertTrue(host.idleUntil(() -> host.page() > page, 5000));
		}
		host.idle(700);
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
	}

	/** Waits for the first page of a chapter of the host data, read from its file or its url. */
	boolean waitForChapter(String contentId) throws Exception {
		// Index 3 of the chapter row is its url, matched against either the local file name or the
		// source path, so one wait covers offline and online chapters.
		String url = host.chapter(contentId)[3];
		return host.idleUntil(() -> host.pageShown() && CartoonView.bookData != null
				&& (url.equals(CartoonView.bookData.localFileName) || url.equals(CartoonView.bookData.sourcePath)), 20000);
	}

	/** Clicks the button of the latest dialog that shows text. */
	static void click(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only the positive and negative buttons are looked at; text on a neutral button is never
		// clicked.
		for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			if (text.contentEquals(dialog.getButton(which).getText())) {
				dialog.getButton(which).performClick();
			}
		}
	}

	@Test
	public void nextChaptersPlayOfflineThenOnline() throws Exception {
		host.packChapter("d1");
		host.packChapter("d2", 2);
		host.packChapter("d3");
		host.start(host.intent("d1").putExtra("nextContentId", ""));
		assertTrue(host.waitForPage());
		readToEnd();
		assertTrue(host.idleUntil(() -> "当前无网络，您未下载下一话，请确认离线观看第2话？".equals(PlayerHost.dialogMessage()), 5000));
		click("确认");
		assertTrue(waitForChapter("d2"));
		assertEquals(1, host.page());
		assertTrue(host.showsFirstPageOf(2));
		readToEnd();
		assertTrue(waitForChapter("d3"));
		assertTrue(host.showsFirstPageOf(3));
		// HTTP byte ranges include both ends, so 0-12288 asks for the first 12289 bytes of d3
		// through the service.
		assertTrue(host.service.received.contains("getConnectEntity " + host.chapter("d3")[3] + "|bytes=0-12288"));
	}

	@Test
	public void lastChapterEndsWithTheEndDialog() throws Exception {
		host.packChapter("c3");
		host.start(host.intent("c3"));
		assertTrue(host.waitForPage());
		readToEnd();
		assertTrue(host.idleUntil(() -> Activity_Move.optionDialog.isShowing(), 5000));
		assertEquals("您已观看完本部漫画下载的最后一话！",
				((TextView) Activity_Move.nextLayoutView.findViewById(R.id.title_text)).getText().toString());
	}

	@Test
	public void chargedNextChapterIsOrderedAndLeftUnlessPaid() throws Exception {
		host.packChapter("c1");
		host.packChapter("c2");
		host.start(host.intent("c1"));
		assertTrue(host.waitForPage());
		readToEnd();
		assertTrue(host.idleUntil(() -> host.exitStatus != null, 20000));
		assertTrue(host.service.received.contains("reportEvent true|3|2|101|Harbour Tales|c2|1"));
		// c2's url never reaching the service shows that the unpaid chapter's bytes were not
		// fetched.
		assertFalse(host.service.received.toString().contains(host.chapter("c2")[3]));

		// Cleared so the null check at the end speaks only for the second run.
		host.exitStatus = null;
		host.service.markPaid("c2");
		host.start(host.intent("c1"));
		assertTrue(host.waitForPage());
		readToEnd();
		assertTrue(waitForChapter("c2"));
		// No exit status means the player stayed open and went on into c2.
		assertEquals(null, host.exitStatus);
	}
}
