/*
 * Tests a chapter read online, where every byte comes through the host service and each range
 * request is logged as a "getConnectEntity url|bytes=start-end" line. After the first page shows,
 * the test checks that the log holds the header range and the ranges of the first two pages'
 * bodies. The second test blocks the cache folder and waits for the reload bar.
 */
package com.android.cartoonplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The host opens a chapter online; its bytes come by range through the host service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineChapterTest {
	@Rule
	public PlayerHost host = new PlayerHost();

	@Test
	public void firstPageShowsFromRangesFetchedThroughTheService() throws Exception {
		host.packChapter("c1");
		host.start(host.intent("c1"));
		assertTrue(host.waitForPage());
		assertEquals(1, host.page());
		assertEquals(3, host.pageCount());
		String url = host.chapter("c1")[3];
		// The first range requested is bytes 0 to 12288 of the chapter url.
		assertTrue(host.service.received.contains("getConnectEntity " + url + "|bytes=0-12288"));
		for (FrameHeader entry : Arrays.copyOf(CartoonView.bookData.entries, 2)) { // the first two pages' bodies: offset, size
			// A range ends at offset plus size; for example, a body at offset 1000 of size 500 is
			// requested as bytes=1000-1500.
			assertTrue(host.service.received.contains("getConnectEntity " + url + "|bytes=" + entry.bodyOffset + "-" + (entry.bodyOffset + entry.bodySize)));
		}
		PlayerHost.assertShows("page1.png", PlayerHost.draw(Activity_Move.cartoonView), 12);
	}

	@Test
	public void cacheFolderThatCannotBeMadeFailsTheDownloadAndShowsTheReloadBar() throws Exception {
		host.packChapter("c1");
		File blocker = new File("/sdcard/CMDM/Cache/c1"); // a plain file where the chapter's cache folder goes
		blocker.getParentFile().mkdirs();
		blocker.createNewFile();
		// The finally block deletes the blocking file even when the wait fails, so later tests can
		// create the cache folder. The reload bar may take up to 20 seconds to appear.
		try {
			host.start(host.intent("c1"));
			assertTrue(host.idleUntil(() -> host.activity.reloadLayout.getVisibility() == View.VISIBLE, 20000));
		} finally {
			blocker.delete();
		}
	}
}
