/*
 * Tests a chapter packed into a local file: PlayerHost starts the player on it, the test waits for
 * a page, then checks the page number, the drawn image or the error dialog. The landscape case
 * repacks c3 with a wide page before it starts.
 */
package com.android.cartoonplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The host opens a local chapter file (viewMode 0) and the player draws its pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalChapterTest {
	@Rule
	public PlayerHost host = new PlayerHost();

	@Test
	public void currentTwoDrawsTheSecondPageImage() throws Exception {
		host.packChapter("c3");
		// The "current" extra of 2 opens the chapter on its second page. assertShows then compares
		// the drawn view with page2.png.
		host.start(host.intent("c3").putExtra("current", 2));
		assertTrue(host.waitForPage());
		assertEquals(2, host.page());
		assertEquals(3, host.pageCount());
		PlayerHost.assertShows("page2.png", PlayerHost.draw(Activity_Move.cartoonView), 12);
	}

	@Test
	public void missingFileAndWrongFormatGiveTheirDialogs() throws Exception {
		// The url extra names a file that is never created, which must produce the missing-file
		// dialog.
		host.start(host.intent("c3").putExtra("url", new File("target/none.pack.cmmh").getAbsolutePath()));
		assertTrue(host.idleUntil(() -> "对不起，该文件不存在".equals(PlayerHost.dialogMessage()), 10000));

		File wrong = new File("target/wrong.pack.cmmh").getAbsoluteFile();
		// This copy of the packed c3 differs only in its first byte, so the header check is the
		// only thing that can reject it.
		byte[] bytes = Files.readAllBytes(host.packChapter("c3").toPath());
		bytes[0] = 0x50;
		Files.write(wrong.toPath(), bytes);
		host.start(host.intent("c3").putExtra("url", wrong.getPath()));
		assertTrue(host.idleUntil(() -> "对不起，此格式不正确，请重新下载。".equals(PlayerHost.dialogMessage()), 10000));
	}

	@Test
	public void landscapeFitsAWidePageIntoTheArea() throws Exception {
		File wide = new File("target/wide.png");
		ImageIO.write(new BufferedImage(600, 480, BufferedImage.TYPE_INT_RGB), "png", wide);
		// Repacks c3's file, field 3 of its chapter data, with the 600x480 image as both pages.
		ChapterPacker.pack(new File(host.chapter("c3")[3]), wide, wide);
		host.start(host.intent("c3"));
		assertTrue(host.waitForPage());
		RuntimeEnvironment.setQualifiers("+land");
		host.controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		SceneLoader page = Activity_Move.cartoonView.pageTasks[0];
		assertTrue(host.idleUntil(() -> page.preloaded, 5000));
		// In landscape the 600x480 page is scaled by 2/3 to 400x320, which keeps its 5:4 ratio.
		assertEquals(400, page.currentBitmap.getWidth());
		assertEquals(320, page.currentBitmap.getHeight());
	}
}
