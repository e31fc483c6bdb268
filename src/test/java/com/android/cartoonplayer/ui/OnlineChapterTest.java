package com.android.cartoonplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: the host opens a chapter online; its bytes come by range through the host service. */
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
		assertTrue(host.service.received.contains("getConnectEntity " + url + "|bytes=0-12288"));
		for (FrameHeader entry : Arrays.copyOf(CartoonView.bookData.entries, 2)) { // the first two pages' bodies: offset, size
			assertTrue(host.service.received.contains("getConnectEntity " + url + "|bytes=" + entry.type + "-" + (entry.type + entry.top)));
		}
		Bitmap drawn = PlayerHost.draw(Activity_Move.cartoonView);
		byte[] png = Files.readAllBytes(new File("stubs/pages/page1.png").toPath());
		Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
		for (int[] at : new int[][] { { 40, 400 }, { 190, 400 }, { 240, 400 }, { 290, 700 } }) {
			int want = image.getPixel(at[0], at[1]), got = drawn.getPixel(at[0], at[1]);
			assertTrue(Integer.toHexString(got) + " at " + at[0] + "," + at[1], Math.abs(Color.red(want) - Color.red(got)) < 12
					&& Math.abs(Color.green(want) - Color.green(got)) < 12 && Math.abs(Color.blue(want) - Color.blue(got)) < 12);
		}
	}
}
