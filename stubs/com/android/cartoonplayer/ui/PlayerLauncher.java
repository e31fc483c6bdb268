// Stand-in (not project code): the start; plays the host app and shows the first page of a local chapter.
package com.android.cartoonplayer.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not project code): plays the host's part and opens the local chapter c3 of the host
 * data, packed from stubs/pages/, in Activity_Move; saves the first page shown as
 * target/player-first-page.png. Run: mvn -B test -Dtest=PlayerLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerLauncher {
	@Rule
	public PlayerHost host = new PlayerHost();

	@Test
	public void start() throws Exception {
		System.out.println("Chapter packed: " + host.packChapter("c3"));
		host.start(host.intent("c3"));
		assertTrue("no page shown", host.waitForPage());
		host.idle(300);
		System.out.println("Screenshot: " + host.screenshot("player-first-page").getAbsolutePath());
		System.out.println("Page shown: " + host.page() + " of " + host.pageCount() + " (label \"" + host.activity.pageButton.getText() + "\")");
	}
}
