/*
 * Drives the player screen through the PlayerHost rule on chapter c1, which is packed again before
 * each launch. Each test taps menu entries, dialog entries or the tucao controls, then checks the
 * toast shown and the lines the host service recorded. menu waits for a toast that is newer than
 * the ones already shown, and received counts the recorded lines that start with a given prefix.
 * Within one test these counts add up over every launch, because both launches use the same
 * service object.
 */
package com.android.cartoonplayer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.pluginInterface.HostCartoonService;
import com.brinevik.pluginInterface.ResultEntity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Bookmark, collect, flower and egg votes, comments and the tucao note, on the online chapter c1. */
@RunWith(RobolectricTestRunner.class)
public class VoteCommentTest {
	/**
	 * JUnit runs PlayerHost's before and after around each test: a new content server and service
	 * binding, the exit trap, a cleared cache, and a reset of the statics that after clears.
	 */
	@Rule
	public PlayerHost host = new PlayerHost();

	/**
	 * Packing before every launch makes sure the chapter file named in the host data exists; the
	 * assertion fails unless a page is shown within waitForPage's 20 s.
	 */
	void start(Intent intent) throws Exception {
		host.packChapter("c1");
		host.start(intent);
		assertTrue(host.waitForPage());
	}

	/** Opens the menu with the menu key, taps the entry and returns the toast it brings. */
	String menu(int entry) throws Exception {
		// The count taken before the tap lets the wait tell a new toast from an older one, even
		// when both have the same text.
		int toasts = ShadowToast.shownToastCount();
		host.key(KeyEvent.KEYCODE_MENU);
		// The entry is looked up in menuPopup's content view, which the menu key has just opened,
		// not in the activity's layout.
		host.activity.menuPopup.getContentView().findViewById(entry).performClick();
		// Runs the player for up to 5 s, so an entry that shows no toast fails here.
		assertTrue(host.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 5000));
		return ShadowToast.getTextOfLatestToast();
	}

	long received(String prefix) {
		// This counts matches rather than testing for one, so a request sent twice is caught; for
		// example, "verifyOperation 2|101|c1|" matches whatever follows its last bar.
		return host.service.received.stream().filter(line -> line.startsWith(prefix)).count();
	}

	@Test
	public void bookmarkSendsThePageAndAGuestIsRefused() throws Exception {
		start(host.intent("c1"));
		assertEquals("添加书签成功", menu(R.id.layout_menu_shuqian));
		// Channel 2, opus 101, content c1 and page 1, the page the screen opens on.
		assertEquals(1, received("queryResultByCode 2|101|c1|1"));
		assertEquals(1, received("verifyOperation 2|101|c1|"));

		// A second launch in the same test, with the anonymous flag set; the counts below still
		// include the first launch.
		start(host.intent("c1").putExtra("isAnonymous", true));
		assertEquals("游客模式", menu(R.id.button_menu_shuqian));
		// Still 1, the first launch's query: the guest's tap sent nothing to the host.
		assertEquals(1, received("queryResultByCode"));
	}

	@Test
	public void collectOnceThenTheMenuIsTheCollectedOne() throws Exception {
		Activity_Move.isCollected = false; // a new player process (statics carry over between tests)
		start(host.intent("c1"));
		// 10 is the menu before collecting; once isCollected is set, the rebuilt menu has 9
		// entries.
		assertEquals(10, Activity_Move.menuCount);
		assertEquals("收藏成功", menu(R.id.layout_menu_shouchang));
		assertTrue(Activity_Move.isCollected);
		assertEquals(9, Activity_Move.menuCount);
		// the second try asks nothing and repeats the host's message, as collectOpus prefers it
		assertEquals("收藏成功", menu(R.id.button_menu_shouchang));
		// The arguments here are opus and then channel, unlike the bookmark lines, which start
		// with the channel.
		assertEquals(1, received("getResultForKey 101|2"));
	}

	@Test
	public void flowerAndEggAreSentAndTheTenthVoteIn30sIsHeldBack() throws Exception {
		start(host.intent("c1"));
		assertEquals("献花成功", menu(R.id.layout_menu_xianhua));
		assertEquals("扔鸡蛋成功", menu(R.id.layout_menu_jidan));
		// Votes 3 to 9 are seven flower taps; each one gets the already-voted toast.
		for (int vote = 3; vote < 10; vote++) {
			assertEquals("已经献过花了", menu(R.id.button_menu_xianhua));
		}
		// The tenth tap in the run gets the rest toast instead, and the count below shows it was
		// never sent.
		assertEquals("休息一下吧", menu(R.id.button_menu_xianhua));
		// 8 is the first flower plus the seven flower taps in the loop; the egg and the held-back
		// tap add nothing here.
		assertEquals(8, received("getResultByName 101|2"));
		assertEquals(1, received("fetchResultByKey 101|2"));
	}

	@Test
	public void aVoteWithoutAnAnswerToastsTheFailure() throws Exception {
		// Swaps in a service whose two vote calls return null; it has to be bound again, because
		// before bound the old object.
		host.service = new HostCartoonService(new File("stubs/data/host.properties"), host.server.base()) {
			@Override
			public ResultEntity getResultByName(String opusId, int channelId) {
				return null;
			}

			@Override
			public ResultEntity fetchResultByKey(String opusId, int channelId) {
				return null;
			}
		};
		// This is registered before start, so the screen launched below is served by the
		// replacement.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.brinevik.tibet", "com.brinevik.tibet.service.AidlCartoonService"), host.service);
		start(host.intent("c1"));
		assertEquals("提交鲜花失败", menu(R.id.layout_menu_xianhua));
		assertEquals("提交鸡蛋失败", menu(R.id.layout_menu_jidan));
	}

	/** Types the text into the open comment dialog and submits it. */
	void comment(String text) {
		((EditText) host.activity.commentDialog.findViewById(R.id.comment_content_edit)).setText(text);
		host.activity.commentDialog.findViewById(R.id.comment_sub_btn).performClick();
	}

	@Test
	public void aCommentIsPostedFromTheExitDialogAndAnEmptyOneRefusedFromTheEndDialog() throws Exception {
		// Overrides two of the intent's extras: an empty next chapter id, and current 3 in place
		// of 1; with these, page-down below leads to optionDialog.
		start(host.intent("c1").putExtra("nextContentId", "").putExtra("current", 3));
		host.key(KeyEvent.KEYCODE_BACK);
		host.activity.exitDialogView.findViewById(R.id.layout_exitmenu_comment).performClick();
		comment("好看");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// Channel, opus and the typed text, joined by bars.
		assertEquals(1, received("getResultEntity 2|101|好看"));

		host.activity.findViewById(R.id.pagedownbutton).performClick();
		assertTrue(host.idleUntil(() -> Activity_Move.optionDialog.isShowing(), 10000));
		// The end dialog's comment entry opens the same commentDialog that comment fills.
		host.activity.nextLayoutView.findViewById(R.id.comment_layout).performClick();
		comment("");
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		// Still 1: the empty text was refused on the screen and never reached the host.
		assertEquals(1, received("getResultEntity"));
	}

	@Test
	public void aTucaoIsPlacedWhereTappedAndDeleted() throws Exception {
		start(host.intent("c1"));
		host.activity.findViewById(R.id.tucao_input_btn).performClick();
		assertEquals(View.VISIBLE, host.activity.tucaoInputBar.getVisibility());
		host.activity.tucaoEditText.setText("好笑");
		host.activity.findViewById(R.id.tucao_ok).performClick();
		host.idle(100); // the tap hint is laid out
		// The tap is in window coordinates, and the note must land with its top-left corner
		// exactly there.
		host.tap(200, 300);
		host.idle(100);
		TextView note = host.activity.tucaoLayout.findViewById(R.id.tucaoitemtext);
		// The note layout sits under cartoonViewLayout, so a parent of null after delete shows it
		// was detached, not merely hidden.
		assertSame(host.activity.cartoonViewLayout, host.activity.tucaoLayout.getParent());
		assertEquals("好笑", note.getText().toString());
		int[] at = new int[2];
		note.getLocationInWindow(at);
		assertArrayEquals(new int[] { 200, 300 }, at);
		host.activity.tucaoLayout.findViewById(R.id.tucao_delete_bg).performClick();
		assertNull(host.activity.tucaoLayout.getParent());
	}
}
