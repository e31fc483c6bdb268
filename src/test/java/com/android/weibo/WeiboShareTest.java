/*
 * Runs the Sina, Tencent and Renren share flows against a WeiboServer that is started fresh for
 * each test. signIn builds the login screen, fetches its sign-in URL by hand, and passes the 302's
 * Location to the screen's WebViewClient. That stores a token and starts the compose screen, which
 * open builds from the started intent. post types text, sends it, and returns the last post the
 * server received. A second launch of the same login screen finds the stored token and skips the
 * sign-in page, so the order within each test is signIn, then post, then reuse.
 */
package com.android.weibo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.cartoonplayer.ui.R;
import com.android.cartoonplayer.util.SdCardStore;
import com.android.renren.Activity_Renren;
import com.android.renren.Activity_Share2Renren;
import com.android.sina.Activity_Share2Sina;
import com.android.sina.Activity_Sina;
import com.android.tencent.Activity_Share2Tencent;
import com.android.tencent.Activity_Tencent;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sina, Tencent and Renren: sign-in through the stand-in's redirect, posting, the stored token, the text limit. */
@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest {
	WeiboServer server;
	/**
	 * Passed as the pic extra; the first post of a sign-in test must upload exactly this file's
	 * bytes.
	 */
	final File pic = new File("stubs/pages/page1.png").getAbsoluteFile();

	@Before
	public void start() throws Exception {
		// A new server for each test, so post reads the last post of this test's server.
		server = WeiboServer.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void sinaSignInPostsThenSkipsSignIn() throws Exception {
		Activity compose = signIn(Activity_Sina.class, Activity_Share2Sina.class, "sina");
		// The first post carries the picture from the pic extra, byte for byte.
		assertArrayEquals(Files.readAllBytes(pic.toPath()), post(compose, R.id.etEdit, R.id.btnSend, "看漫画 sina", "已分享到新浪微博").picture);
		compose = reuse(Activity_Sina.class, Activity_Share2Sina.class);
		// Deleting the picture on the reused compose screen makes the next post go without one.
		compose.findViewById(R.id.ivDelPic).performClick();
		assertNull(post(compose, R.id.etEdit, R.id.btnSend, "second", "已分享到新浪微博").picture);
	}

	@Test
	public void tencentSignInPostsThenSkipsSignIn() throws Exception {
		Activity compose = signIn(Activity_Tencent.class, Activity_Share2Tencent.class, "tencent");
		assertArrayEquals(Files.readAllBytes(pic.toPath()), post(compose, R.id.txetEdit, R.id.txbtnSend, "看漫画 tencent", "已分享到腾讯微博").picture);
		compose = reuse(Activity_Tencent.class, Activity_Share2Tencent.class);
		compose.findViewById(R.id.txivDelPic).performClick();
		assertNull(post(compose, R.id.txetEdit, R.id.txbtnSend, "second", "已分享到腾讯微博").picture);
	}

	@Test
	public void renrenSignInPostsThenSkipsSignIn() throws Exception {
		Activity compose = signIn(Activity_Renren.class, Activity_Share2Renren.class, "renren");
		// Besides the accessToken that signIn checks, Renren also stores a session_key under its
		// group.
		assertNotNull(SdCardStore.loadByKey("session_key", "renren"));
		// Unlike Sina and Tencent, this first Renren post arrives without a picture even though
		// pic is set.
		assertNull(post(compose, R.id.etEdit, R.id.btnSend, "看漫画 renren", "已分享到人人网").picture);
		// The second Renren post is checked only for its text and its toast.
		post(reuse(Activity_Renren.class, Activity_Share2Renren.class), R.id.etEdit, R.id.btnSend, "second", "已分享到人人网");
	}

	/** Each compose screen's watcher cuts a text over 140 characters to 140 with a toast. */
	@Test
	public void overLongTextIsCut() throws Exception {
		// Each row holds a compose class, its edit id and its counter id; the casts below recover
		// the types from Object.
		for (Object[] screen : new Object[][] { { Activity_Share2Sina.class, R.id.etEdit, R.id.tv_text_limit },
				{ Activity_Share2Tencent.class, R.id.txetEdit, R.id.tx_tv_text_limit },
				{ Activity_Share2Renren.class, R.id.etEdit, R.id.tv_text_limit } }) {
			@SuppressWarnings("unchecked")
			Activity compose = Robolectric.buildActivity((Class<Activity>) screen[0], share((Class<?>) screen[0])).setup().get();
			EditText edit = compose.findViewById((Integer) screen[1]);
			// 150 characters, 10 over the limit, set in a single call.
			edit.setText("x".repeat(150));
			// Drains the main looper, so any work the edit posted has run before the checks.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("超过最大字符，不能再输入", ShadowToast.getTextOfLatestToast());
			assertEquals("x".repeat(140), edit.getText().toString());
			// The counter shows the characters left: 140 − 140 = 0.
			assertEquals("0", ((TextView) compose.findViewById((Integer) screen[2])).getText().toString());
		}
	}

	Intent share(Class<?> screen) {
		// Login and compose screens get the same text, pic and title extras.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("text", "chapter").putExtra("pic", pic.getPath())
				.putExtra("title", "share");
	}

	/** No stored token: the sign-in page's redirect goes to the screen's WebViewClient; gives the compose screen opened. */
	Activity signIn(Class<? extends Activity> screen, Class<? extends Activity> compose, String group) throws Exception {
		// setup runs create, start and resume; during these, a screen with no stored token loads
		// its sign-in URL into the WebView.
		Activity login = Robolectric.buildActivity(screen, share(screen)).setup().get();
		WebView web = login.findViewById(R.id.html_webview);
		// Robolectric's WebView fetches nothing, so the test requests the last loaded URL itself.
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		// Keeps the 302 so its Location header can be read instead of being followed.
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		// Calls the client the way a WebView would on that redirect; the login screen then
		// finishes with the token stored.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
		idleUntil(login::isFinishing);
		// The group string keeps each provider's stored values apart.
		assertNotNull(SdCardStore.loadByKey("accessToken", group));
		return open(login, compose);
	}

	/** A stored token: the screen loads no page and opens the compose screen at once. */
	Activity reuse(Class<? extends Activity> screen, Class<? extends Activity> compose) {
		Activity login = Robolectric.buildActivity(screen, share(screen)).setup().get();
		// No URL was loaded: with the token found, the sign-in page is never shown.
		assertNull(shadowOf((WebView) login.findViewById(R.id.html_webview)).getLastLoadedUrl());
		assertTrue(login.isFinishing());
		return open(login, compose);
	}

	static Activity open(Activity from, Class<? extends Activity> compose) {
		// Robolectric only records the intent the login screen started; it is built into a real
		// compose activity here, with the extras it carries.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(compose.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(compose, next).setup().get();
	}

	/** Types the text and sends it; the server got it, the screen toasts and closes. */
	WeiboServer.Post post(Activity compose, int edit, int send, String text, String toast) throws Exception {
		((EditText) compose.findViewById(edit)).setText(text);
		compose.findViewById(send).performClick();
		// The compose screen finishes after sending, so this wait also waits for the send.
		idleUntil(compose::isFinishing);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// The newest post on this server, which must hold exactly the typed text.
		WeiboServer.Post last = server.posts.get(server.posts.size() - 1);
		assertEquals(text, last.text);
		return last;
	}

	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// A fixed 10 s limit, checked every 20 ms, draining the main looper each time so the other
		// threads' posted work gets to run.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
