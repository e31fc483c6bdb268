/*
 * Tests the share targets. The player's share dialog and Activity_Share each start one intent per
 * button, and the test reads the intents back from the Robolectric shadow. In the player, every
 * target gets the same text, built from the chapter title and the opusWapUrl extra, plus the
 * opusLocalUrl file as its picture. The mms target instead captures the screen as a JPEG file in
 * the cache folder. Activity_Share takes its text, picture and url from the SHARE, BMP and URL
 * extras.
 */
package com.android.cartoonplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.KeyEvent;

import com.android.renren.Activity_Renren;
import com.android.sina.Activity_Sina;
import com.android.tencent.Activity_Tencent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The share targets of the player's share dialog and of Activity_Share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
	@Rule
	public PlayerHost host = new PlayerHost();

	/**
	 * The cover is an absolute path to a page image, passed as the picture and expected back
	 * unchanged in the intents.
	 */
	static final String COVER = new File("stubs/pages/page1.png").getAbsolutePath();

	/** Opens the share dialog from the menu's share entry, clicks the target on it, returns the started intent. */
	Intent share(int target) throws Exception {
		// Each call opens the menu's share entry, clicks one target and takes the next started
		// intent. That intent is consumed, so the following call sees only the one its own click
		// started.
		host.key(KeyEvent.KEYCODE_MENU);
		host.activity.menuPopup.getContentView().findViewById(R.id.layout_menu_fengxiang).performClick();
		assertTrue(host.activity.recommendDialog.isShowing());
		host.activity.recommendDialog.findViewById(target).performClick();
		host.idle(100);
		return shadowOf(host.activity).getNextStartedActivity();
	}

	static void assertWeibo(Intent intent, Class<?> target, String text, String pic, String title) {
		// Matches the started component by class name, then the text, pic and title extras.
		assertEquals(target.getName(), intent.getComponent().getClassName());
		assertEquals(text, intent.getStringExtra("text"));
		assertEquals(pic, intent.getStringExtra("pic"));
		assertEquals(title, intent.getStringExtra("title"));
	}

	static void assertSms(Intent intent, String text) {
		// An SMS share is a VIEW intent of type vnd.android-dir/mms-sms with the text in sms_body.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("vnd.android-dir/mms-sms", intent.getType());
		assertEquals(text, intent.getStringExtra("sms_body"));
	}

	@Test
	public void playerShareDialogTargetsStartTheirIntents() throws Exception {
		host.packChapter("c3");
		host.start(host.intent("c3").putExtra("opusLocalUrl", COVER).putExtra("opusWapUrl", "http://wap.comic.example/o/101"));
		assertTrue(host.waitForPage());
		String text = "我正在看《Harbour Tales》http://wap.comic.example/o/101。推荐你也安装天上西藏客户端：http://wap.comic.example/u.do?id=YWZ";

		// The three share activities get the same text and cover, each with its own title.
		assertWeibo(share(R.id.share_sina_btn), Activity_Sina.class, text, COVER, "分享到新浪微博");
		assertWeibo(share(R.id.share_tencent_layout), Activity_Tencent.class, text, COVER, "分享到腾讯微博");
		assertWeibo(share(R.id.share_renren_tv), Activity_Renren.class, text, COVER, "分享到人人");
		assertSms(share(R.id.sms_button), text);

		// The more button wraps a SEND intent of type image/jpeg in a chooser, with the cover as
		// its stream. Its EXTRA_TEXT is the share text followed by one space.
		Intent more = share(R.id.share_more_btn);
		assertEquals(Intent.ACTION_CHOOSER, more.getAction());
		Intent send = more.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(new File(COVER)), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(text + " ", send.getStringExtra(Intent.EXTRA_TEXT));

		// MMS: a JPEG of the page as the screen shows it (content view's drawing cache).
		Intent mms = share(R.id.mms_button);
		assertEquals(Intent.ACTION_SEND, mms.getAction());
		assertEquals("image/jpg", mms.getType());
		assertEquals("一起来看漫画吧！", mms.getStringExtra("sms_body"));
		Uri stream = mms.getParcelableExtra(Intent.EXTRA_STREAM);
		// The screenshot is written under /sdcard/CMDM/Cache/mms/. It must have the same size as
		// cartoonViewLayout and show page1.png.
		assertTrue(stream.getPath(), stream.getPath().startsWith("/sdcard/CMDM/Cache/mms/"));
		byte[] jpeg = Files.readAllBytes(new File(stream.getPath()).toPath());
		Bitmap shot = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(host.activity.cartoonViewLayout.getWidth(), shot.getWidth());
		assertEquals(host.activity.cartoonViewLayout.getHeight(), shot.getHeight());
		PlayerHost.assertShows("page1.png", shot, 16);
	}

	@Test
	public void activityShareButtonsStartTheirIntents() {
		// The extras are read as the share text, the picture path and the url, in that order.
		Intent start = new Intent().putExtra("SHARE", "看这一页").putExtra("BMP", COVER).putExtra("URL", "http://wap.comic.example/o/101");
		Activity share = Robolectric.buildActivity(Activity_Share.class, start).setup().get();
		int[] buttons = { R.id.sinabtn, R.id.tencentbtn, R.id.renrenbtn, R.id.msgbtn, R.id.mmsbtn };
		Intent[] started = new Intent[buttons.length];
		// Reading the next started intent right after each click pairs each intent with its
		// button.
		for (int i = 0; i < buttons.length; i++) {
			share.findViewById(buttons[i]).performClick();
			started[i] = shadowOf(share).getNextStartedActivity();
		}
		assertWeibo(started[0], Activity_Sina.class, "看这一页", COVER, "分享到新浪微博");
		assertWeibo(started[1], Activity_Tencent.class, "看这一页", COVER, "分享到腾讯微博");
		assertWeibo(started[2], Activity_Renren.class, "看这一页", COVER, "分享到人人");
		assertSms(started[3], "看这一页");
		// The last button sends the same chooser as the player's more target, with a space added
		// after the SHARE text.
		assertEquals(Intent.ACTION_CHOOSER, started[4].getAction());
		Intent send = started[4].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(new File(COVER)), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("看这一页 ", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
