package com.android.cartoonplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The episode list, opened from the menu online, pages through the work's chapters and plays the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class EpisodeListTest {
	@Rule
	public PlayerHost host = new PlayerHost();

	/** Opens the list from the menu, as the user does, and waits for its rows. */
	XuanJiActivity openList() throws Exception {
		// The list opens only through the menu popup, as it does for the user.
		host.key(KeyEvent.KEYCODE_MENU);
		host.activity.menuPopup.getContentView().findViewById(R.id.layout_menu_xuanji).performClick();
		// The list is built from the intent the menu click started, so it receives the same extras
		// the player put in.
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(XuanJiActivity.class.getName(), intent.getComponent().getClassName());
		XuanJiActivity list = Robolectric.buildActivity(XuanJiActivity.class, intent).setup().get();
		// The rows arrive asynchronously, and the adapter exists only after they do.
		assertTrue(host.idleUntil(() -> list.adapter != null, 5000));
		return list;
	}

	/** The names the list's rows show. */
	static String rows(XuanJiActivity list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.listView.getCount(); i++) {
			// Each row is built fresh with no recycled view, so the names do not depend on which
			// rows are on screen.
			names.append(((TextView) list.adapter.getView(i, null, list.listView).findViewById(R.id.xuanji_item_name)).getText()).append(';');
		}
		return names.toString();
	}

	@Test
	public void listPagesAndPlaysTheChosenEpisode() throws Exception {
		host.packChapter("d3");
		host.packChapter("d11", 2);
		host.start(host.intent("d3"));
		assertTrue(host.waitForPage());
		XuanJiActivity list = openList();
		// Ten rows fit on a page, so the work's eleven chapters give pages of 10 and 1, shown as
		// "1/2页".
		assertEquals("1/2页", list.pageIndexText.getText().toString());
		assertEquals("Chapter 1;Chapter 2;Chapter 3;Chapter 4;Chapter 5;Chapter 6;Chapter 7;Chapter 8;Chapter 9;Chapter 10;", rows(list));

		list.nextLayout.performClick();
		// Changing page reloads asynchronously, so the test waits for the label to change.
		assertTrue(host.idleUntil(() -> "2/2页".contentEquals(list.pageIndexText.getText()), 5000));
		assertEquals("Chapter 11;", rows(list));
		// Row 0 of page 2 is Chapter 11, which is d11.
		shadowOf(list.listView).performItemClick(0);
		// Element 3 of a chapter record is the path the player opens as its source.
		String url = host.chapter("d11")[3];
		assertTrue(host.idleUntil(() -> host.pageShown() && url.equals(CartoonView.bookData.sourcePath), 20000));
		// Choosing a row closes the list.
		assertTrue(list.isFinishing());
		assertEquals("d11", Activity_Move.contentId);
		assertTrue(host.showsFirstPageOf(2));

		// Reopening the list starts at page 1 again, not at the page last viewed.
		assertEquals("1/2页", openList().pageIndexText.getText().toString());

		// a work of three chapters, after the one of eleven, has a single page
		host.packChapter("c1");
		// The page count is computed for each work and is not kept from the previous one; three
		// chapters fit on one page.
		host.start(host.intent("c1"));
		assertTrue(host.waitForPage());
		assertEquals("1/1页", openList().pageIndexText.getText().toString());
	}
}
