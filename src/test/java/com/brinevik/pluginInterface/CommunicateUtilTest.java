/*
 * Binds a HostCartoonService under the component name CommunicateUtil binds to. It then connects
 * from a bare activity and calls each host method once, checking the returned entities field by
 * field against the host data and the server's base URL. The order of calls matters: setCallback
 * and setContext come before connect, and the main looper is drained before connected is checked.
 * The two calls whose results are not read are checked last through the host's received list, and
 * unbind comes before the server stops.
 */
package com.brinevik.pluginInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Binds the stand-in host under the default service name and makes each entity type round-trip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommunicateUtilTest {
	/**
	 * Set by the connection callback; it is a field because a lambda can't assign a local.
	 */
	boolean connected;

	@Test
	public void connectsAndRoundTrips() throws Exception {
		// Serves files under stubs, so URLs built from base() lead to those files.
		ContentServer server = new ContentServer(new File("stubs"));
		HostCartoonService host = new HostCartoonService(new File("stubs/data/host.properties"), server.base());
		// Robolectric hands host to any bind for this component name.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.brinevik.tibet", "com.brinevik.tibet.service.AidlCartoonService"), host);
		// Only created: the activity serves as the context for binding.
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		CommunicateUtil.setCallback(() -> connected = true);
		CommunicateUtil.setContext(activity);
		CommunicateUtil.connect();
		// The connection callback runs on the main looper, so connected stays false until the
		// looper is drained.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(connected);

		ResultEntity flower = CommunicateUtil.getResultByName("101", 2);
		assertTrue(flower.isSuccess());
		assertEquals("献花成功", flower.getMessage());
		assertTrue(CommunicateUtil.getResultForKey("101", 2).isSuccess());
		ContentEntity content = CommunicateUtil.getContentEntity(2, "101", "c2", 3, 1);
		// Eleven fields joined by spaces, so a mismatch shows with its neighbours for context.
		assertEquals("1 0 c2 3 c3 1 0 4 1 8 2", content.getOrderState() + " " + content.getOrderPaid() + " " + content.getContentId() + " "
				+ content.getQuality() + " " + content.getNextContentId() + " " + content.getIsFlower() + " " + content.getIsEgg() + " "
				+ content.getEggNum() + " " + content.getIsClt() + " " + content.getCltNum() + " " + content.getIndexId());
		// The online URL starts with server.base(), the base the host service was built with.
		assertEquals(server.base() + "content/c2.pack.cmmh|Chapter 2|1", content.getOnlineUrl() + "|" + content.getContentName() + "|" + content.getViewMode());
		CommunicateUtil.reportEvent(true, 12, 2, "101", "Harbour Tales", "c2", 3);

		List<ContentCatalogueEntity> list = CommunicateUtil.getPagedEntityList(2, "101", 1, 10);
		assertEquals("c1 Chapter 1", list.get(0).getContentId() + " " + list.get(0).getName());
		NextContentEntity next = CommunicateUtil.getNextContent(2, "101", "1");
		assertEquals("c2 c2 2 2 1", next.getContentId() + " " + next.getNextContentId() + " " + next.getIndexId() + " " + next.getChapter() + " " + next.getViewMode());
		List<OpusEntity> opus = CommunicateUtil.getEntityList(2);
		// Three works on channel 2; index 1 is the second one.
		assertEquals(3, opus.size());
		assertEquals("103 Paper Kites " + server.base() + "covers/103.jpg 2", opus.get(1).getOpusId() + " " + opus.get(1).getName() + " "
				+ opus.get(1).getImageUrl() + " " + opus.get(1).getChannelId());

		ConnectEntity bytes = CommunicateUtil.getConnectEntity(server.base() + "data/host.properties", Collections.singletonMap("Range", "bytes=2-9"));
		// Range bytes=2-9 is inclusive at both ends: 9 − 2 + 1 = 8.
		assertEquals("8", bytes.getString("Content-Length"));
		byte[] file = Files.readAllBytes(new File("stubs/data/host.properties").toPath());
		// copyOfRange's end is exclusive, so 2 to 10 takes offsets 2 through 9, the same 8 bytes.
		assertArrayEquals(java.util.Arrays.copyOfRange(file, 2, 10), bytes.getByteArray("Content-Entity"));

		CommunicateUtil.checkPermission(2, "101", "c2", 5, 12, true, 3, 900);
		// The arguments are recorded in call order, joined by bars.
		assertTrue(host.received.contains("checkPermission 2|101|c2|5|12|true|3|900"));
		assertTrue(host.received.contains("reportEvent true|12|2|101|Harbour Tales|c2|3"));
		// Unbinds before stopping the server that the host's URLs point at.
		CommunicateUtil.unbind();
		server.stop();
	}
}
