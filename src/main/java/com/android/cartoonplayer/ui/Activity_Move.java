/*
 * Shows a comic chapter page by page and runs the player's menu, brightness, share, comment,
 * bookmark and next-chapter flows around the CartoonView that draws the pages. parseIntent copies
 * the launch extras into static fields shared with CartoonView and the listener, thread and
 * handler classes, builds the layout, connects CommunicateUtil and creates the menu popup, whose
 * layout and pixel size follow menuCount and the screen size. Most actions are static methods that
 * take the activity and are called from those helper classes; static code reaches the current
 * screen through instance and posts work to messageHandler. onCreate sets galleryHandler and
 * instance before parseIntent, because parseIntent reads instance and hands galleryHandler to the
 * gallery adapter. Playback ends in finishPlayback, which restores brightness, reports the reading
 * position, deletes the cache folders and finishes; exitApp then ends the process.
 */
package com.android.cartoonplayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.cartoonplayer.brightness.BrightnessHelper;
import com.android.cartoonplayer.brightness.DialogBuilder;
import com.android.cartoonplayer.util.DisplayStyle;
import com.android.cartoonplayer.util.StoragePaths;
import com.android.cartoonplayer.widget.MyGallery;
import com.android.grid.adapter.ImageGridAdapter;
import com.android.cache.MapCache;
import com.android.renren.Activity_Renren;
import com.android.sina.Activity_Sina;
import com.android.tencent.Activity_Tencent;
import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.ConnectCallback;
import com.brinevik.pluginInterface.NextContentEntity;
import com.brinevik.pluginInterface.OpusEntity;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Activity_Move extends Activity implements HttpListener,
		ConnectCallback {

	/**
	 * Decides what Back does when no menu is open: true builds and shows the exit dialog, and
	 * false calls onStop and exitApp. parseIntent, loadChapter and replayChapter all reset it to
	 * false.
	 */
	public static boolean showExitMenu = false;

	public static long createTime = 0L;
	public static long playStartTime = 0L;
	public static boolean viewsReady = true;
	/**
	 * Filled by parseIntent from the intent extras. channelId and quality hold ints as text and
	 * are turned back into ints with Integer.parseInt when progress is reported, so they must stay
	 * numeric. playNext and parseIntent test whether nextContentId is empty to decide how the next
	 * chapter is reached.
	 */
	public static String opusId, channelId, contentId, contentName, onlineUrl = null, cachedUrl = null, extraUrl = null, quality = "", postInfo, url, tempOnlineUrl,
			lastTitle = "", lastMessage = "", nextContentId = "", nextId;
	/**
	 * viewMode 0 is offline play and forces isOnline false; 1 is the default. currentPage is
	 * 0-based once parseIntent has run. isFlower, isEgg and isClt are 0/1 flags from the caller,
	 * and computeMenuCount reads them.
	 */
	public static int sourceType, currentPage, sumCount, viewMode, chapterCount, indexId, isFlower, flowerNum, isEgg, eggNum, isClt;
	/**
	 * menuCount starts at 10 and computeMenuCount sets it again on every parseIntent call.
	 * initMenuPopup uses it to pick the popup layout and height.
	 */
	public static int cltNum, menuCount = 10;
	/**
	 * loadChapter treats orderState 1 together with orderPaid 0 as a chapter that still needs an
	 * order, and hands that case to CommunicateUtil.reportEvent before ending the process.
	 */
	public static int orderState, orderPaid;
	public static int retryTimes = 0;
	/**
	 * loadChapter sets this to 1 before it restarts CartoonView on the next chapter.
	 */
	public static int nextPlayState = 0;
	public static int spareCount = 0;
	static long lastClickTime;

	private LayoutInflater inflater;
	View popupView;
	PopupWindow menuPopup;
	/**
	 * Pixel size of menuPopup, chosen by initMenuPopup. Every menuPopup.update call in
	 * showPopWindow passes these values again, so changing them only in one place would resize the
	 * popup the next time it opens.
	 */
	public static int popupWidth = 0, popupHeight = 0;

	/**
	 * Static so that the static helpers (loadChapter, replayChapter, shareMms and others) can
	 * drive the view without an activity reference. parseIntent rebinds it to the newly inflated
	 * layout.
	 */
	public static CartoonView cartoonView;
	public LinearLayout bottomSeekBarMenu;
	AbsoluteLayout cartoonViewLayout;
	
	private TextView tucaoInfoText;
	private LinearLayout tucaoInfoBar, tucaoInfoTextBar;
	private ImageView tucaoVisibleButton, tucaoPageUpButton, tucaoInputButton, tucaoPageDownButton;
	
	LinearLayout tucaoControlBar;
	LinearLayout tucaoInputBar;
	EditText tucaoEditText;
	private Button tucaoOkButton, tucaoCancelButton;
	
	LinearLayout inputInfoBar;
	ImageView inputTouchView;

	private TextView tucaoItemText;
	private LinearLayout tucaoItemControlBar;
	private ImageView tucaoCancelBg, tucaoDeleteBg, tucaoMoveBg, tucaoOkBg;
	private View tucaoView;
	AbsoluteLayout tucaoLayout;
	
	/**
	 * Set by parseIntent: isOnline from the extra unless viewMode is 0, isCollected only when
	 * isClt is 1, and isAnonymous from the extra. Comments, collecting and the full menu require
	 * online and not anonymous.
	 */
	public static boolean isOnline = false, isCollected = false, isAnonymous = false;
	public static boolean paused = false;
	
	/**
	 * parseIntent overwrites screenWidthStr from the exact screen width on each call. pageSide is
	 * 2 when rightHanded is true and 1 otherwise, both set in updateOrientation.
	 */
	public static String screenWidthStr = "4808000", deviceBrand = ""; 
	public static int connectState = 0, pageSide = 1;
	public static boolean rightHanded = false;

	/**
	 * Image URLs of the recommended titles. The list object is shared with gridAdapter and is
	 * cleared and refilled in place by initExitGallery and refreshGallery, so the adapter keeps
	 * the same reference.
	 */
	public static List opusNames;
	static List cachedList;
	List recommends;
	List titleList;
	List selectedList;
	ImageGridAdapter gridAdapter;
	public static View nextLayoutView;
	public static LinearLayout exitDialogView;
	RelativeLayout reloadLayout;
	ImageView reloadImage;
	public boolean bootFlag = true;
	ImageView batteryView;
	
	public static String opusName, opusUrl, opusLocalUrl, opusWapUrl;
	public static boolean loadingVisible;
	public static String shareContent = "";

	public SeekBar pageSeekBar;
	public SeekBar brightnessSeekBar;
	public RelativeLayout brightnessLayout, popLayout;
	RelativeLayout playBotLayout;
	public LinearLayout progressLayout, bottomTopImageLayout;
	LinearLayout exitLayout;
	LinearLayout taskBarLayout;
	Button returnButton, pageButton, pageUpButton, pageDownButton, menuButton, pageShowButton, pageHideButton;
	ProgressBar loadingProgressBar, progressNext;
	TextView netTypeText, currentTimeText;
	public TextView pageNumberText, pageNumberCurrentText, currentIndexText, brightnessNumberText;
	public TextView progressText;
	public RelativeLayout loadingLayout;
	TextView tipView;
	Dialog exitDialog;
	static Dialog optionDialog;
	Dialog autoPlayDialog;
	private Dialog collectDialog;
	private View dialogView;
	ProgressDialog progressDialog;
	Dialog commentDialog;
	Dialog recommendDialog = null;
	// The dialog DialogDismissClickListener closes.
	Dialog dialog;
	LoadingDialog loadingDialog = null;
	PopupWindow pageSeekPopup;
	NextContentEntity nextContentInfo;
	Handler postHandler;
	static Handler recommendHandler;

	MyGallery exitGallery;
	private ImageView lastImage;
	ImageView nextImage;

	LinearLayout shareSinaLayout, shareTencentLayout, shareRenrenLayout, smsLayout, mmsLayout, shareMoreLayout, commendExitLayout;
	Button shareSinaButton, shareTencentButton, shareRenrenButton, smsButton, mmsButton, shareMoreButton, commendExitButton;
	TextView shareSinaText, shareTencentText, shareRenrenText, smsText, mmsText, shareMoreText;
	ShareDialogClickListener shareClickListener;
	String shareText;
	String collectMessage;
	DownloadState downloadState;

	String phoneNumber = "";

	/**
	 * Remaining HTTP attempts, used up by onFailed. Nothing shown here sets it back to 3.
	 */
	public int retryLeft = 3;
	/**
	 * shareToSms sets this to 1 so that the following onStop leaves the menu popup alone; onResume
	 * sets it back to 0.
	 */
	public int stopState = 0;
	/**
	 * brightnessValue is the system brightness on the platform's 0 to 255 scale; brightnessPercent
	 * is the same value on the seek bar's 0 to 100 scale.
	 */
	public int brightnessValue = 0;
	public int brightnessPercent = 0;
	/**
	 * Records the id of the last option dialog built by onCreateDialog, 3 or 12, and only while
	 * those dialogs are being created.
	 */
	public int dialogState = 0;
	int selectedIndex;

	/**
	 * Name of the intent extra read into sourceType; defaultSourceType 1 is used when the extra is
	 * missing.
	 */
	private static String sourceKey = "provider";
	public static int defaultSourceType = 1, altSourceType = 2;
	public static long launchTime = 0L;
	public static long firstLoadTime = 0L, secondLoadTime = 0L, thirdLoadTime = 0L;
	public static long viewsLoadTime = 0L;
	public static long bookmarkStartTime = 0L;
	public static long pageLoadStart = 0L, pageLoadEnd = 0L, lastPageTime = 0L;
	/**
	 * parseIntent sets both submitted flags to true when the caller reports a flower or an egg
	 * already given. When both are 0 the flags keep whatever value they held before, because they
	 * are static.
	 */
	public static boolean flowerSubmitted = false, eggSubmitted = false;
	public static boolean commentSubmitted = false, shareSubmitted = false, bookmarkSubmitted = false;
	/**
	 * brightnessChanged is true only when this player switched the system from automatic to manual
	 * brightness; restoreBrightness switches back and clears it, so the mode is restored once.
	 */
	public static boolean brightnessChanged = false, menuBlocked = false;
	/**
	 * autoPlayOn works together with CartoonView.menuVisible: pauseAutoPlay clears both, and
	 * resumeAutoPlay sets menuVisible again only while autoPlayOn is still true.
	 */
	public static boolean autoPlayOn = false, downloadStarted = false, nextOnline = false;
	public static boolean menuEnabled = true, isGoneBatteryLayout = false;
	/**
	 * Mirrors whether menuPopup is on screen. showPopWindow sets it to true, and every dismissal
	 * path sets it to false. onKeyDown and updateTaskBar read this field, not
	 * menuPopup.isShowing().
	 */
	public static boolean popupShowing = false;
	/**
	 * Counts clicks on the page number entry. Its parity is the state: an odd count hides the page
	 * number, an even count shows it.
	 */
	public static int pageNumberClicks = 0;
	/**
	 * Maps pages to their load time in milliseconds as Long values; getAverageFlipTime averages
	 * them for the reports.
	 */
	public static HashMap pageLoadTimes = new HashMap<>();
	/**
	 * Cleared by onPause, onNewIntent, onDestroy and finishPlayback. While false, updateTaskBar
	 * hides the task bar again right after showing it.
	 */
	static boolean firstLaunch = false;
	/**
	 * Makes showNextDialog show the option dialog once. onNextDialogDismiss and finishPlayback
	 * clear it so the dialog can show again.
	 */
	static boolean nextDialogShown = false;
	/**
	 * The system brightness read in onCreate after switching to manual mode and before the
	 * player's own level is applied. restoreBrightness writes it back.
	 */
	private static int savedBrightness;
	/**
	 * Created in onCreate before parseIntent, because initExitGallery hands it to each new
	 * ImageGridAdapter.
	 */
	static GalleryHandler galleryHandler;

	private String[] tempArray = new String[1];

	private ArrayList historyList = null;
	private int maxRetry = 3;
	private String lastUrl = "";
	private int selectedItem = -1;
	private int clickCount = 0;
	boolean createdFlag = false;
	boolean nextLoading = false;
	/**
	 * The URL that onFailed requests again while retryLeft is above 0.
	 */
	private String pendingUrl = "";
	private int lastX = 0;
	int moveCount = 0;
	private int lastY = 0;
	DisplayStyle tucao = null;
	private MapCache mapCache = new MapCache();
	boolean galleryLoaded = false;
	int galleryIndex = 0;
	boolean shareStarted = false;
	/**
	 * commentOpen and exitDialogOpen keep onResume from resuming auto play while the comment or
	 * exit dialog is open. clearCommentOpen and clearExitDialogOpen reset them.
	 */
	boolean commentOpen = false;
	boolean exitDialogOpen = false;

	/**
	 * Each helper gets this activity. parseIntent registers batteryReceiver and posts
	 * clockRunnable and progressRunnable to postHandler. viewHandler is given to cartoonView so
	 * the view can call back into the activity.
	 */
	BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	Runnable clockRunnable = new ClockUpdater(this);
	Handler viewHandler = new CartoonViewHandler(this);
	Runnable progressRunnable = new ProgressTickRunnable(this);

	/**
	 * Set in onCreate before anything else uses it. Static code (showToast, showNextDialog,
	 * goToNext, finishPlayback) works on whatever activity was created last.
	 */
	public static Activity_Move instance;
	/**
	 * Static and created once with the class. Static methods send it numeric codes such as 12, 25,
	 * 26, 29 and 1710, which MoveMessageHandler acts on.
	 */
	public static Handler messageHandler = new MoveMessageHandler();
	Runnable updateRunnable = new UpdateRunnable(this);
	GalleryScrollTask galleryScrollTask;
	TextView autoPlayButton;
	int actionCount, pageCount;
	long actionStartTime, actionEndTime;
	boolean recommendFailed, exitOnFinish;
	static List recommendList;
	public static int progress, delaySeconds;
	public static long endMarkTime, elapsedTime, lastRxBytes, openEndTime, openDuration;
	public static boolean hasPosted, hasPostedAny, loadingDialogShown, taskFinished, progressShowing, pageShown, settingOpened;
	public static boolean playReady, cached;
	
	/**
	 * Toast used when an action needs a logged-in online user (comments, collecting) and the user
	 * is anonymous or offline.
	 */
	final void showLoginRequired() {
		Toast.makeText(this, "未登录，请登录...", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * finishPlayback finishes the activity, then System.exit(0) stops the whole process.
	 * Statements after an exitApp call in its callers never run.
	 */
	public static void exitApp() {
		finishPlayback();
		System.gc();
		System.exit(0);
	}

	/**
	 * Only two setting combinations change anything. If isGoneBatteryLayout is true and the pager
	 * setting is on, the task bar is hidden. If both are off and no popup is showing, the bar is
	 * shown and then hidden again unless firstLaunch is true. In the two mixed combinations the
	 * bar is left as it is.
	 */
	private void updateTaskBar() {
		if (isGoneBatteryLayout && SettingsPrefs.isPager(this)) {
			taskBarLayout.setVisibility(View.GONE);
		} else if (!isGoneBatteryLayout && !SettingsPrefs.isPager(this)) {
			DrawUtil.printLine("AAAAAAAAAAAAAAAAAAAAABBBBBBBBBB=" + popupShowing + ",first=" + firstLaunch);
			if (!popupShowing) {
				taskBarLayout.setVisibility(View.VISIBLE);
				if (!firstLaunch) {
					taskBarLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The menu is closed before the handedness changes, so it never shows the old gesture label.
	 * pageSide 2 means right-handed and 1 means left-handed.
	 */
	final void updateOrientation() {
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
			popupShowing = false;
			bottomSeekBarMenu.setVisibility(View.GONE);
		}
		if (SettingsPrefs.isLeft(this)) {
			pageSide = 2;
			rightHanded = true;
		} else {
			pageSide = 1;
			rightHanded = false;
		}
	}

	/**
	 * Closes the menu popup, the static optionDialog and the recommend dialog. onCreateDialog
	 * calls it before building the two next-chapter confirmation dialogs, so those appear on their
	 * own. Unlike dismissPopupWindow, it does not call resumeAutoPlay.
	 */
	private void dismissAllDialogs() {
		
		// The popup is only dismissed when popupShowing agrees that it is open, and updateTaskBar
		// then runs because the popup has gone.
		if (popupShowing && menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
			popupShowing = false;
			bottomSeekBarMenu.setVisibility(View.GONE);
			updateTaskBar();
		}
		
		if (optionDialog != null && optionDialog.isShowing()) {
			optionDialog.dismiss();
		}
		
		if (recommendDialog != null && recommendDialog.isShowing()) {
			recommendDialog.dismiss();
		}
		
	}

	/**
	 * Menu handler for auto play. Either it stops auto play, or it opens the delay dialog, whose
	 * OK and cancel buttons are handled by DelayTimeConfirmListener and CancelDialogClickListener.
	 */
	static void toggleAutoPlay(Activity_Move move) {
		move.dismissPopupWindow();
		// The menu label is the state that is read here: showPopWindow writes "手动播放" (manual play)
		// while autoPlayOn is true, so a match means auto play is running and this click turns it
		// off.
		if (((TextView) move.menuPopup.getContentView()
				.findViewById(R.id.textview_menu_autoplayer)).getText().toString()
				.equals("手动播放")) {
			CartoonView.menuVisible = false;
			autoPlayOn = false;
		} else {
			DrawUtil.logDebug("click 1 自动播放");
			// A new delay dialog is created on each click and stored in autoPlayDialog; onStop
			// dismisses it if it is still showing.
			move.autoPlayDialog = new Dialog(move, R.style.no_title_dialog);
			View view = LayoutInflater.from(move).inflate(R.layout.dialog_delayedittext, null);
			move.autoPlayDialog.setContentView(view);
			move.autoPlayDialog.show();
			view.findViewById(R.id.delayTime_btn_ok).setOnClickListener(new DelayTimeConfirmListener(move, view));
			view.findViewById(R.id.delayTime_btn_cancel).setOnClickListener(new CancelDialogClickListener(move));
		}
	}

	/**
	 * Records when the bookmark request started, for the timing log, then leaves the work to
	 * AddBookmarkThread so the UI thread is not blocked.
	 */
	static void addBookmark(Activity_Move move) {
		move.dismissPopupWindow();
		bookmarkStartTime = System.currentTimeMillis();
		DrawUtil.logDebug("Activity_Move.Start_add_Mark_Time:" + bookmarkStartTime);
		new AddBookmarkThread(move).start();
	}

	/**
	 * Three outcomes. Online, viewMode 1 and logged in, and already collected: a toast with
	 * collectMessage, or with postInfo when collectMessage is empty. Online and logged in but not
	 * collected: requestCollect. Anything else: the login toast.
	 */
	static void collectOpus(Activity_Move move) {
		if (isOnline && viewMode == 1 && !isAnonymous) {
			if (isCollected) {
				move.dismissPopupWindow();
				// postInfo is overwritten even when collectMessage is the text shown.
				postInfo = "<<" + opusName + ">>已存在您的收藏夹了";
				if (move.collectMessage != null && !"".equals(move.collectMessage)) {
					showToast(move.collectMessage);
				} else {
					showToast(postInfo);
				}
			} else {
				move.requestCollect();
			}
		} else {
			move.dismissPopupWindow();
			move.showLoginRequired();
		}
	}

	/**
	 * The recommend dialog is built anew each time and its share views are rebound. It ends by
	 * showing it; its "more" target opens the system share chooser.
	 */
	static void showRecommendDialog(Activity_Move move) {
		CartoonView.menuVisible = false;
		if (move.menuPopup != null) {
			move.menuPopup.dismiss();
			popupShowing = false;
			move.bottomSeekBarMenu.setVisibility(View.GONE);
		}
		move.recommendDialog = new Dialog(move, R.style.no_title_dialog);
		View view = LayoutInflater.from(move).inflate(R.layout.dialog_recommend, null);
		move.recommendDialog.setContentView(view);
		Dialog dialog = move.recommendDialog;
		// The share fields are bound again to the views of this new dialog on each call, so
		// references to a previous recommend dialog's views are replaced.
		move.shareSinaLayout = (LinearLayout) view.findViewById(R.id.share_sina_layout);
		move.shareSinaButton = (Button) view.findViewById(R.id.share_sina_btn);
		move.shareSinaText = (TextView) view.findViewById(R.id.share_sina_tv);
		move.shareTencentLayout = (LinearLayout) view.findViewById(R.id.share_tencent_layout);
		move.shareTencentButton = (Button) view.findViewById(R.id.share_tencent_btn);
		move.shareTencentText = (TextView) view.findViewById(R.id.share_tencent_tv);
		move.shareRenrenLayout = (LinearLayout) view.findViewById(R.id.share_renren_layout);
		move.shareRenrenButton = (Button) view.findViewById(R.id.share_renren_btn);
		move.shareRenrenText = (TextView) view.findViewById(R.id.share_renren_tv);
		move.smsLayout = (LinearLayout) view.findViewById(R.id.layout_dialog_commend_sms);
		move.smsButton = (Button) view.findViewById(R.id.sms_button);
		move.smsText = (TextView) view.findViewById(R.id.dialog_commend_sms);
		move.mmsButton = (Button) view.findViewById(R.id.mms_button);
		move.mmsText = (TextView) view.findViewById(R.id.dialog_commend_mms);
		move.shareMoreButton = (Button) view.findViewById(R.id.share_more_btn);
		move.shareMoreText = (TextView) view.findViewById(R.id.share_more_tv);
		move.mmsLayout = (LinearLayout) view.findViewById(R.id.layout_dialog_commend_mms);
		move.shareMoreLayout = (LinearLayout) view.findViewById(R.id.share_more_layout);
		move.commendExitLayout = (LinearLayout) view.findViewById(R.id.commend_exit_layout);
		move.commendExitButton = (Button) view.findViewById(R.id.dialog_commend_exit);
		if (dialog != null) {
			move.shareClickListener = new ShareDialogClickListener(move, dialog);
			dialog.setOnDismissListener(new ResumeAutoPlayDismissListener(move));
		}
		if (move.shareClickListener != null) {
			move.shareSinaLayout.setOnClickListener(move.shareClickListener);
			move.shareSinaButton.setOnClickListener(move.shareClickListener);
			move.shareSinaText.setOnClickListener(move.shareClickListener);
			move.shareTencentLayout.setOnClickListener(move.shareClickListener);
			move.shareTencentButton.setOnClickListener(move.shareClickListener);
			move.shareTencentText.setOnClickListener(move.shareClickListener);
			move.shareRenrenLayout.setOnClickListener(move.shareClickListener);
			move.shareRenrenButton.setOnClickListener(move.shareClickListener);
			move.shareRenrenText.setOnClickListener(move.shareClickListener);
			move.smsButton.setOnClickListener(move.shareClickListener);
			move.smsText.setOnClickListener(move.shareClickListener);
			move.mmsButton.setOnClickListener(move.shareClickListener);
			move.mmsText.setOnClickListener(move.shareClickListener);
			move.shareMoreButton.setOnClickListener(move.shareClickListener);
			move.shareMoreText.setOnClickListener(move.shareClickListener);
			move.smsLayout.setOnClickListener(move.shareClickListener);
			move.mmsLayout.setOnClickListener(move.shareClickListener);
			move.shareMoreLayout.setOnClickListener(move.shareClickListener);
			move.commendExitLayout.setOnClickListener(move.shareClickListener);
			move.commendExitButton.setOnClickListener(move.shareClickListener);
		}
		dialog.show();
	}

	/**
	 * The menu is closed first, and the flower request runs on FlowerSubmitThread. sendEgg follows
	 * the same pattern with EggSubmitThread.
	 */
	static void sendFlower(Activity_Move move) {
		move.dismissPopupWindow();
		new FlowerSubmitThread(move).start();
	}

	static void sendEgg(Activity_Move move) {
		move.dismissPopupWindow();
		new EggSubmitThread(move).start();
	}

	/**
	 * Each cleanup step has its own try, so a failure in brightness restore, progress report,
	 * unbind or cache deletion does not skip the steps after it. The last step finishes instance,
	 * the most recently created activity.
	 */
	static void finishPlayback() {
		try {
			if (instance != null) {
				instance.restoreBrightness();
				nextDialogShown = false;
			}
		} catch (Exception e1) {
			DrawUtil.printError(e1);
		}
		// getAverageFlipTime returns 0 when no page times were recorded, so the log and the report
		// then show 0.
		DrawUtil.logDebug("平均翻页时间为" + getAverageFlipTime());
		try {
			DrawUtil.logDebug("exitPageNum=" + CartoonView.currentPage + "1");
			// The report needs the page count of the loaded book, so it is sent only when bookData
			// and its pages are present.
			if (CartoonView.bookData != null && CartoonView.bookData.pages != null) {
				// The reported page is 1-based, so currentPage + 1 is sent. Reporting is skipped
				// when no book data is loaded. Non-numeric channelId or quality throws here, and
				// the catch stops only the report.
				CommunicateUtil.checkPermission(Integer.parseInt(channelId), opusId, contentId, CartoonView.currentPage + 1,
						CartoonView.bookData.pages.length, isOnline, Integer.parseInt(quality), getAverageFlipTime());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The service connection opened by CommunicateUtil.connect in parseIntent is released
		// here, on its own so that a failed report does not leave it bound.
		try {
			CommunicateUtil.unbind();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Cache folders are removed in this order: the fixed folder under /sdcard, then
		// CacheWriter.clearCache when the book has a cache path, then the folders named by
		// StoragePaths.cachePath and StoragePaths.tempPath. Any exception stops the rest of this
		// block only.
		try {
			File file = new File("/sdcard/CMDM/Cache/");
			if (file.exists()) {
				CacheWriter.deleteRecursive(file);
			}
			if (cartoonView != null && CartoonView.bookData != null && CartoonView.bookData.cachePath != ""
					&& CartoonView.bookData.cachePath.length() > 0) {
				CacheWriter.clearCache();
			}
			File cacheDir = new File(StoragePaths.cachePath);
			if (cacheDir.exists()) {
				CacheWriter.deleteRecursive(cacheDir);
			}
			File tempDir = new File(StoragePaths.tempPath);
			if (tempDir.exists()) {
				CacheWriter.deleteRecursive(tempDir);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		firstLaunch = false;
		instance.finish();
	}

	/**
	 * Puts the system brightness back to savedBrightness and, if this player turned automatic mode
	 * off, turns it back on. onPause and finishPlayback call it; onResume applies the player's
	 * brightness again afterwards.
	 */
	final void restoreBrightness() {
		DrawUtil.printLine("systemBrightness resetLight==" + savedBrightness);
		BrightnessHelper.setSystemBrightness(getContentResolver(),
				savedBrightness);
		if (brightnessChanged) {
			BrightnessHelper.setAutoBrightnessMode(this);
			brightnessChanged = false;
		}
	}

	static void togglePageNumber(Activity_Move move) {
		// Example: the first click makes the count 1, which is odd, so the label becomes "显示页码"
		// (show page number) and the pager setting is saved as true; a second click makes it 2,
		// the label returns to "隐藏页码" (hide page number) and the setting is false.
		pageNumberClicks++;
		if (pageNumberClicks % 2 == 0) {
			((TextView) move.popupView.findViewById(R.id.textView_gonePageNum)).setText("隐藏页码");
		} else {
			((TextView) move.popupView.findViewById(R.id.textView_gonePageNum)).setText("显示页码");
		}
		// The page views follow the hide page number setting on the next page message.
		SettingsPrefs.setPager(move, pageNumberClicks % 2 != 0);
		CartoonView.seekBarDirty = true;
		move.dismissPopupWindow();
	}

	static void clearCommentOpen(Activity_Move move) {
		move.commentOpen = false;
	}

	/**
	 * Opens the comment dialog for online, logged-in users and sets commentOpen.
	 * CommentSubmitListener gets the edit text so that it reads the typed text when the button is
	 * pressed. Other users only get the login toast.
	 */
	static void showCommentDialog(Activity_Move move) {
		if (!isAnonymous && isOnline) {
			move.commentDialog = new Dialog(move, R.style.no_title_dialog);
			View view = LayoutInflater.from(move).inflate(R.layout.dialog_comment, null);
			move.commentDialog.setContentView(view);
			move.commentDialog.show();
			move.commentOpen = true;
			EditText editText = (EditText) view.findViewById(R.id.comment_content_edit);
			editText.setSingleLine(false);
			view.findViewById(R.id.comment_sub_btn).setOnClickListener(new CommentSubmitListener(move, editText));
			view.findViewById(R.id.comment_cancel_btn).setOnClickListener(new DismissDialogClickListener(move));
			move.commentDialog.setOnDismissListener(new DialogDismissListener(move));
		} else {
			move.showLoginRequired();
		}
	}

	static void clearExitDialogOpen(Activity_Move move) {
		move.exitDialogOpen = false;
	}

	/**
	 * Rebuilds the whole player for one launch intent. It is called from onCreate and, for a
	 * different url extra, from onNewIntent. The order matters: the screen size goes into
	 * CartoonView before initExitGallery and initMenuPopup read it, and computeMenuCount runs
	 * after the flags it uses are read and before initMenuPopup.
	 */
	private void parseIntent(Intent intent) {
		showExitMenu = false;
		messageHandler.obtainMessage(12).sendToTarget();
		// exitDialog is replaced further down, so a showing one is closed first, while the field
		// still refers to it.
		if( exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
		// A fresh Handler on each call, posting the clock and progress runnables at once.
		// loadChapter posts progressRunnable again through this handler.
		postHandler = new Handler();
		postHandler.post(clockRunnable);
		postHandler.post(progressRunnable);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width and height are the default display's size in pixels. CartoonView, initExitGallery
		// and initMenuPopup compare them with exact values such as 240, 320, 480, 720 and 1080.
		int width = instance.getWindowManager().getDefaultDisplay().getWidth();
		int height = instance.getWindowManager().getDefaultDisplay().getHeight();
		CartoonView.screenWidth = width;
		CartoonView.screenHeight = height;
		DrawUtil.printLine("CartoonView.SCREENWIDTH=" + CartoonView.screenWidth);
		DrawUtil.printLine("KKKKKKK screenWidth=" + width + " screenHeight=" + height);
		Log.d("dev", "screenWidth(screenWidth*scaledDensity)=" + width);
	
		// The screen string depends only on the exact width: 240 and 320 have their own values,
		// and every other width uses the default. CartoonView.bookTitle holds it as a query
		// parameter, set afresh on each parseIntent call.
		if(width == 240) {
			screenWidthStr="2403200"; 
		} else if(width == 320) {
			screenWidthStr="3204800"; 
		} else {
			screenWidthStr = "4808000"; 
		}
		
		DrawUtil.printLine("dev screenWidthStr(getScreenWidth)" + screenWidthStr);
		CartoonView.bookTitle = "&screen=" + screenWidthStr;
		CartoonView.defaultWidth = width;
		new ApnManager(this);
		// If anything in this block throws, the rest of it is skipped, the fields read so far stay
		// set, and the method goes on to build the layout with the old values for the others.
		try {
			// channelId defaults to 2 and is stored as text; finishPlayback and goToNext parse it
			// back to an int.
			channelId = String.valueOf(intent.getIntExtra("channelId", 2));
			opusId = intent.getStringExtra("opusId");
			contentId = intent.getStringExtra("contentId");
			contentName = intent.getStringExtra("contentName");
			nextId = nextContentId = intent.getStringExtra("nextContentId");
			onlineUrl = intent.getStringExtra("url");
			isOnline = intent.getBooleanExtra("isOnline", false);
			isAnonymous = intent.getBooleanExtra("isAnonymous", false);
			viewMode = intent.getIntExtra("viewMode", 1);
			// Offline mode wins over the isOnline extra.
			if (viewMode == 0) {
				isOnline = false;
			}
			quality = String.valueOf(intent.getIntExtra("quality", 1));
			chapterCount = intent.getIntExtra("count", 0);
			indexId = intent.getIntExtra("indexId", 1);
			launchTime = intent.getLongExtra("launchTime", 0L);
			isFlower = intent.getIntExtra("isFlower", 0);
			flowerNum = intent.getIntExtra("flowerNum", 0);
			isEgg = intent.getIntExtra("isEgg", 0);
			// The three cases together mean "isEgg is 1 or isFlower is 1". For example, isEgg 0
			// with isFlower 1 marks both flower and egg as already submitted.
			if (isEgg == 1 && isFlower == 1 || isEgg == 0 && isFlower == 1 || isEgg == 1 && isFlower == 0) {
				eggSubmitted = true;
				flowerSubmitted = true;
			}
			eggNum = intent.getIntExtra("eggNum", 0);
			isClt = intent.getIntExtra("isClt", 0);
			if (isClt == 1) {
				isCollected = true;
			}
			cltNum = intent.getIntExtra("cltNum", 0);
			currentPage = intent.getIntExtra("current", 1);
			// the caller counts pages from 1
			if (currentPage > 1 || currentPage == 1) {
				currentPage--;
			}
			opusName = intent.getStringExtra("opusName");
			opusUrl = intent.getStringExtra("opusUrl");
			opusLocalUrl = intent.getStringExtra("opusLocalUrl");
			opusWapUrl = intent.getStringExtra("opusWapUrl");
			sumCount = intent.getIntExtra("sumCount", 0);
			// menuCount depends on isOnline, isAnonymous, isEgg, isFlower and isClt, which are all
			// read above. initMenuPopup further down then uses the new count.
			computeMenuCount();
			DrawUtil.logInfo("开始解析托座参数");
			DrawUtil.logDebug("start receiver args------------");
			DrawUtil.logDebug("channelId->" + channelId);
			DrawUtil.logDebug("opusId->" + opusId);
			DrawUtil.logDebug("contentId->" + contentId);
			DrawUtil.logDebug("contentName->" + contentName);
			DrawUtil.logDebug("nextContentId->" + nextContentId);
			DrawUtil.logDebug("onlineUrl->" + onlineUrl);
			DrawUtil.logDebug("isOnline->" + isOnline);
			DrawUtil.logDebug("isAnonymous->" + isAnonymous);
			DrawUtil.logDebug("viewMode->" + viewMode);
			DrawUtil.logDebug("quality->" + quality);
			DrawUtil.logDebug("count->" + chapterCount);
			DrawUtil.logDebug("indexId->" + indexId);
			DrawUtil.logDebug("Start_Open_Local_Res_Time->" + launchTime);
			DrawUtil.logDebug("isFlower->" + isFlower);
			DrawUtil.logDebug("flowerNum->" + flowerNum);
			DrawUtil.logDebug("isEgg->" + isEgg);
			DrawUtil.logDebug("eggNum->" + eggNum);
			DrawUtil.logDebug("isClt->" + isClt);
			DrawUtil.logDebug("cltNum->" + cltNum);
			DrawUtil.logDebug("current 当前页->" + currentPage);
			DrawUtil.logDebug("opusName->" + opusName);
			DrawUtil.logDebug("opusUrl->" + opusUrl);
			DrawUtil.logDebug("opusLocalUrl->" + opusLocalUrl);
			DrawUtil.logDebug("Menu_Count-->" + menuCount);
			DrawUtil.logDebug("end receiver args------------");
			DrawUtil.logInfo("结束解析托座参数");
			DrawUtil.printLine("isOnline_isOnline--------------" + isOnline);
			// A missing launchTime extra reads as 0, and the parse time is used instead.
			if (launchTime == 0L) {
				launchTime = System.currentTimeMillis();
			}
			sourceType = intent.getIntExtra(sourceKey, defaultSourceType);
			PlayerConfig.onlineUrl = onlineUrl;
			// The callback and context are set before connect, so that onConnected, which sets
			// connectState to 1, arrives at this activity.
			CommunicateUtil.setCallback(this);
			CommunicateUtil.setContext(this);
			CommunicateUtil.setServiceName(CommunicateUtil.getServiceName());
			CommunicateUtil.connect();
			// The same online URL goes to CartoonView and to DownloadTaskManager. PlayerConfig got
			// it a few lines above.
			CartoonView.currentUrl = onlineUrl;
			DownloadTaskManager.pendingFileName = onlineUrl;
			System.out.println("CartoonView.CartoonUrl=============" + CartoonView.currentUrl);
		} catch (Exception e1) {
			e1.printStackTrace();
			Log.d("dev", "进入离线状态了------------------------------------------");
		}
		
		DrawUtil.printLine("page====0");
		// CartoonView is reset to the 0-based page before the layout that contains it is inflated.
		CartoonView.resetForPage(currentPage);
		
		this.setContentView(R.layout.cartoonview);
		
		tucaoInfoBar = (LinearLayout) this.findViewById(R.id.tucao_info_bar);
		tucaoInfoTextBar = (LinearLayout) this.findViewById(R.id.tucao_info_bar1);
		tucaoInfoText = (TextView) this.findViewById(R.id.tucaoInfo);
		tucaoControlBar = (LinearLayout) this.findViewById(R.id.tucao_control_bar);
		tucaoVisibleButton = (ImageView) this.findViewById(R.id.tucao_visble_btn);
		tucaoPageUpButton = (ImageView) this.findViewById(R.id.tucao_pageup_btn);
		tucaoPageDownButton = (ImageView) this.findViewById(R.id.tucao_pagedown_btn);
		tucaoInputButton = (ImageView) this.findViewById(R.id.tucao_input_btn);
		tucaoInputBar = (LinearLayout) this.findViewById(R.id.tucao_input_bar);
		tucaoEditText = (EditText) this.findViewById(R.id.tucao_et);
		tucaoOkButton = (Button) this.findViewById(R.id.tucao_ok);
		tucaoCancelButton = (Button) this.findViewById(R.id.tucao_cancel);
		inputInfoBar = (LinearLayout) this.findViewById(R.id.input_info_bar);
		inputTouchView = (ImageView) this.findViewById(R.id.input_touch);
		
		// The comment info bar starts hidden. Its input, edit, OK, cancel, touch and visibility
		// controls each get their own listener.
		tucaoInfoBar.setVisibility(View.GONE);
		tucaoInfoBar.setOnClickListener(new TucaoInfoClickListener(this));
		tucaoInputButton.setOnClickListener(new ToggleInputBarClickListener(this));
		tucaoEditText.addTextChangedListener(new EmptyTextWatcher(this));
		tucaoOkButton.setOnClickListener(new SendCommentClickListener(this));
		tucaoCancelButton.setOnClickListener(new TucaoCancelClickListener(this));
		inputTouchView.setOnTouchListener(new PlaceTucaoTouchListener(this));
		tucaoVisibleButton.setOnClickListener(new SlideInputBarClickListener(this));
		
		reloadLayout = (RelativeLayout) this.findViewById(R.id.reload_layout);
		reloadImage = (ImageView) this.findViewById(R.id.img_reload);
		
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new exit dialog view is inflated on each call. onKeyDown fills it in when Back opens
		// the exit dialog.
		exitDialogView = (LinearLayout) inflater.inflate(R.layout.dialog_exitsystem, null);
		
		// When playing online with no next content id, the exit menu's download entry is hidden,
		// since there is no next chapter to reach.
		if(isOnline && (nextContentId == null || nextContentId == "" || nextContentId.length() <= 0) && exitDialogView != null) {
			exitDialogView.findViewById(R.id.layout_exitmenu_download).setVisibility(View.GONE);
		}
		// The next-chapter layout holds the recommendation gallery. Binding it here points
		// exitGallery and gridAdapter at that gallery until Back binds them to the exit view
		// instead.
		nextLayoutView = LayoutInflater.from(this).inflate(R.layout.next_layout, null);
		
		try {
			if(nextLayoutView != null) {
				initExitGallery(nextLayoutView, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		exitLayout = (LinearLayout) exitDialogView.findViewById(R.id.layout_exitsystem);
		// Both dialogs are created anew on each call. optionDialog is static because
		// showNextDialog uses it from static code.
		exitDialog = new Dialog(this, R.style.no_title_dialog);
		optionDialog = new Dialog(this, R.style.no_title_dialog);
		viewsReady = true;
		loadingLayout = (RelativeLayout) findViewById(R.id.RLLoadingProgress);
		tipView = (TextView) findViewById(R.id.tipText);
		// loadingVisible stays true while the loading panel shows; until it is cleared the Menu
		// key only shows a toast and the volume keys do not turn pages.
		loadingLayout.setVisibility(View.VISIBLE);
		loadingVisible = true;
		progressText = (TextView) findViewById(R.id.progressbarTextView);
		taskBarLayout = (LinearLayout) findViewById(R.id.showTaskLinLayout);
		pageShowButton = (Button) findViewById(R.id.pageshowbutton2);
		brightnessLayout = (RelativeLayout) findViewById(R.id.LinearLayout_Brightness);
		popLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_popLayout);
		brightnessNumberText = (TextView) findViewById(R.id.seekBarTouchBrightnessNumber);
		netTypeText = (TextView) findViewById(R.id.TextView_netType);
		batteryView = (ImageView) findViewById(R.id.batter_imageview);
		currentTimeText = (TextView) findViewById(R.id.TextView_currentTime);
		brightnessSeekBar = (SeekBar) findViewById(R.id.seekBar_setBrightness);
		progressNext = (ProgressBar) findViewById(R.id.progressbarNext);
		bottomTopImageLayout = (LinearLayout) findViewById(R.id.linearyLayout_bottom_top_image);
		progressLayout = (LinearLayout) findViewById(R.id.lineary_progress);
		pageNumberText = (TextView) findViewById(R.id.textView_pageNumber);
		pageNumberCurrentText = (TextView) findViewById(R.id.textView_pageNumberCurrent);
		pageSeekBar = (SeekBar) findViewById(R.id.seekBar_touchPageNumber);
		bottomSeekBarMenu = (LinearLayout) findViewById(R.id.showBottomSeekBarMenu);
		currentIndexText = (TextView) findViewById(R.id.currentIndex);
		currentIndexText.setText(contentName);
		// Runs after the screen size and menuCount are known, because both decide the popup layout
		// and its size.
		initMenuPopup();
		// The battery receiver is registered on every parseIntent call; onNewIntent unregisters it
		// first and onDestroy releases it.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		playStartTime = System.currentTimeMillis();
		cartoonView = (CartoonView) findViewById(R.id.cartoonview);
		// CartoonView reports back through viewHandler, which CartoonViewHandler holds together
		// with this activity.
		cartoonView.setHandler(viewHandler);
		pageButton = (Button) findViewById(R.id.pagebutton);
		pageButton.setTextColor(Color.WHITE);
		pageButton.setOnClickListener(new PageButtonClickListener(this));
		
		brightnessSeekBar.setMax(100);
		// The system value is on a 0 to 255 scale and defaults to 255 when it is not set. Dividing
		// by 2.55 maps it onto the bar's 0 to 100 range: for example, 128 / 2.55 = 50.19, shown as
		// 50, and 255 gives 100.
		brightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
		brightnessPercent = (int)(brightnessValue/2.55);
		brightnessSeekBar.setProgress(brightnessPercent);
		brightnessSeekBar.setOnSeekBarChangeListener(new PanelBrightnessSeekBarListener(this));
		pageSeekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
		pageSeekBar.setOnFocusChangeListener(new FocusChangeLogger(this));
		returnButton = (Button) findViewById(R.id.returnbutton);
		returnButton.setOnClickListener(new ReturnClickListener(this));
		playBotLayout = (RelativeLayout) findViewById(R.id.playbotlayout);
		pageUpButton = (Button) findViewById(R.id.pageupbutton);
		pageUpButton.setOnClickListener(new PageUpClickListener(this));
		pageDownButton = (Button) findViewById(R.id.pagedownbutton);
		pageDownButton.setOnClickListener(new PageDownClickListener(this));
		menuButton = (Button) findViewById(R.id.menubutton);
		menuButton.setOnClickListener(new ShowMenuClickListener(this, (byte) 0));
		cartoonViewLayout = (AbsoluteLayout) findViewById(R.id.cartoonviewlayout);
		cartoonViewLayout.setDrawingCacheEnabled(true);
		// recommendHandler is static and is replaced each time parseIntent runs, so it always refers
		// to the latest activity.
		recommendHandler = new RecommendHandler(this);
	}

	/**
	 * Binds the recommendation gallery and its arrow buttons inside the given layout and gives it
	 * a new adapter backed by the shared lists. parseIntent passes the next-chapter layout with
	 * flag true; onKeyDown passes the exit view with flag false. The last layout bound is the one
	 * refreshGallery updates. Any exception is logged and leaves the gallery partly set up.
	 */
	private void initExitGallery(View layout, boolean flag) {
		try {
			
			exitGallery = (MyGallery) layout.findViewById(R.id.gallery_exit);
			lastImage = (ImageView) layout.findViewById(R.id.last_image);
			nextImage = (ImageView) layout.findViewById(R.id.next_image);
			if(nextImage != null) {
				nextImage.setBackgroundResource(R.drawable.btn_next_b);
			}
			
			DrawUtil.printLine("width=" + CartoonView.screenWidth + ",height=" + CartoonView.screenHeight);
			// Example: 480x800 and 480x854 screens get the spacing resource. A 720-wide screen
			// does not, and gets a spacing of 10 only when flag is true.
			if (CartoonView.screenWidth <= 480 && CartoonView.screenHeight <= 854) {
				int spacing = getResources().getInteger(R.integer.gallery_spacing_480800);
				exitGallery.setSpacing(spacing);
			}
			if (flag && CartoonView.screenWidth == 720) {
				exitGallery.setSpacing(10);
			}
			
			// The lists are reused and cleared rather than replaced, so the static opusNames keeps
			// its identity for code that already holds it.
			if (opusNames == null) {
				opusNames = new ArrayList();
			} else {
				opusNames.clear();
			}

			if (titleList == null) {
				titleList = new ArrayList();
			} else {
				titleList.clear();
			}

			if (selectedList == null) {
				selectedList = new ArrayList();
			} else {
				selectedList.clear();
			}

			gridAdapter = new ImageGridAdapter(opusNames, titleList, this, galleryHandler);
			exitGallery.setAdapter(gridAdapter);
			exitGallery.requestFocusFromTouch();
			// Selection starts at position 1, and refreshGallery selects 1 again after new data
			// arrives.
			exitGallery.setSelection(1);
			exitGallery.setUnselectedAlpha(1.0f);
			exitGallery.setOnItemClickListener(new RecommendItemClickListener(this));
			exitGallery.setOnItemSelectedListener(new GallerySelectionListener(this));
			lastImage.setOnClickListener(new PrevPageClickListener(this));
			nextImage.setOnClickListener(new NextPageClickListener(this));
			
		} catch (Exception e) {
			DrawUtil.printError(e);
		}
	}

	/**
	 * Three paths: a known nextContentId sends message 25; offline play without one looks up the
	 * next content on FetchNextContentThread; online play without one sends message 26.
	 */
	static void playNext(Activity_Move move) {
		if (nextContentId != null && !"".equals(nextContentId) && nextContentId.length() > 0) {
			messageHandler.sendEmptyMessage(25);
		} else if (viewMode == 0) {
			new FetchNextContentThread(move).start();
		} else {
			messageHandler.sendEmptyMessage(26);
		}
	}

	static void bindExitGallery(Activity_Move move, View view) {
		move.initExitGallery(view, true);
	}

	/**
	 * The input bar is always hidden. showControlBar true shows the control bar and hides the info
	 * bar and touch area; false does the opposite. Each view is checked for null, so the method
	 * also works before parseIntent has bound them.
	 */
	static void switchTucaoBars(Activity_Move move, boolean showControlBar) {
		if (move.tucaoInputBar != null) {
			move.tucaoInputBar.setVisibility(View.GONE);
		}
		if (!showControlBar) {
			if (move.inputInfoBar != null) {
				move.inputInfoBar.setVisibility(View.VISIBLE);
			}
			if (move.inputTouchView != null) {
				move.inputTouchView.setVisibility(View.VISIBLE);
			}
			if (move.tucaoControlBar != null) {
				move.tucaoControlBar.setVisibility(View.GONE);
			}
		} else {
			if (move.inputInfoBar != null) {
				move.inputInfoBar.setVisibility(View.GONE);
			}
			if (move.inputTouchView != null) {
				move.inputTouchView.setVisibility(View.GONE);
			}
			if (move.tucaoControlBar != null) {
				move.tucaoControlBar.setVisibility(View.VISIBLE);
			}
		}
	}

	public Activity_Move() {
	}

	/**
	 * Uses instance as the context, so static code can show toasts; instance must already be set
	 * by onCreate.
	 */
	public static void showToast(String text) {
		Toast.makeText(instance, text, Toast.LENGTH_SHORT).show();
		
	}

	/**
	 * Pauses auto play and puts nextLayoutView into the static optionDialog. The dialog is shown
	 * and its listeners bound only when it was not already shown. Otherwise the cached dialogs
	 * 1305131012 and 1305131013 are removed, so that the next showDialog for either id runs
	 * onCreateDialog again with current data.
	 */
	static void showNextDialog(boolean lastDownloaded) {
		pauseAutoPlay();
		optionDialog.setContentView(nextLayoutView);
		DrawUtil.printLine("optionDiloag.isShowing()==" + optionDialog.isShowing());
		// nextDialogShown blocks a second show even after the dialog has closed, until
		// onNextDialogDismiss or finishPlayback clears it.
		if (!nextDialogShown && !optionDialog.isShowing()) {
			optionDialog.show();
			nextDialogShown = true;
			// The title text is only ever replaced here. Once it reads "last downloaded chapter
			// watched", it keeps that text for later shows of the same nextLayoutView.
			if (lastDownloaded) {
				((TextView) nextLayoutView.findViewById(R.id.title_text))
						.setText("您已观看完本部漫画下载的最后一话！");
			}
			nextLayoutView.findViewById(R.id.share_image_layout).setOnClickListener(new DismissPopupShareListener());
			nextLayoutView.findViewById(R.id.share_image_btn).setOnClickListener(new DismissPopupShareListener());
			nextLayoutView.findViewById(R.id.comment_layout).setOnClickListener(new DismissPopupCommentListener());
			nextLayoutView.findViewById(R.id.comment_btn).setOnClickListener(new DismissPopupCommentListener());
			nextLayoutView.findViewById(R.id.restart_player_layout).setOnClickListener(new DismissPopupRefreshListener());
			nextLayoutView.findViewById(R.id.restart_player_btn).setOnClickListener(new DismissPopupRefreshListener());
			nextLayoutView.findViewById(R.id.exit_image_btn).setOnClickListener(new DismissPopupStopListener());
			nextLayoutView.findViewById(R.id.exit_image_btn_cancel).setOnClickListener(new DismissPopupOnlyListener());
			optionDialog.setOnCancelListener(new DialogCancelDismissListener());
			optionDialog.setOnDismissListener(new NextDialogDismissListener());
		} else {
			try {
				instance.removeDialog(1305131012);
				instance.removeDialog(1305131013);
			} catch (Exception e1) {
				DrawUtil.printError(e1);
			}
		}
	}

	/**
	 * Does nothing unless hasNextChapter is true; isLocalPlay is only logged. It pauses auto play,
	 * shows the reused progress dialog, reports the reading position, and then loads the next
	 * chapter on NextContentThread.
	 */
	static void goToNext(boolean hasNextChapter, boolean isLocalPlay) {
		DrawUtil.printLine("isHaveNextChapter ==" + hasNextChapter + ",isLocalPlay==" + isLocalPlay);
		if (hasNextChapter) {
			pauseAutoPlay();
			// progress is set to 50 here; the runnables and threads read it as the shared progress
			// value.
			progress = 50;
			Activity_Move activity = instance;
			DrawUtil.printLine("showProgressDialog showProgressDialog==" + "下一话加载中...");
			if (activity.progressDialog == null) {
				activity.progressDialog = new ProgressDialog(activity);
			}
			activity.progressDialog.setMessage("下一话加载中...");
			activity.progressDialog.setOnCancelListener(new DialogCancelListener(activity));
			// In radio mode (SettingsPrefs.isRadio) the dialog also gets a key listener, as the
			// loading dialog does in showLoadingDialog.
			if (SettingsPrefs.isRadio(activity) && activity.progressDialog != null) {
				activity.progressDialog.setOnKeyListener(new ProgressKeyListener(activity));
			}
			activity.progressDialog.show();
			// The report uses the page count of the book still loaded, with currentPage + 1 as a
			// 1-based page. If it fails, finishPlayback ends the player, and the thread below is
			// still started.
			try {
				CommunicateUtil.checkPermission(Integer.parseInt(channelId), opusId, contentId, CartoonView.currentPage + 1,
						CartoonView.bookData.pages.length, isOnline, Integer.parseInt(quality), getAverageFlipTime());
			} catch (Exception e1) {
				e1.printStackTrace();
				finishPlayback();
			}
			new NextContentThread().start();
		}
	}

	/**
	 * Inflates the popup layout for a type code and also stores it in popupView. initMenuPopup
	 * maps menuCount 5, 6, 7, 8 and 9 to types 6, 2, 5, 4 and 3, and 10 to the default layout.
	 */
	private View createPopupView(int type) {
		View view;
		switch (type) {
		case 1:
			popupView = inflater.inflate(R.layout.popwin_1, null);
			view = popupView;
			break;
		case 2:
			popupView = inflater.inflate(R.layout.popwin_2, null);
			view = popupView;
			break;
		case 3:
			popupView = inflater.inflate(R.layout.popwin_3, null);
			view = popupView;
			break;
		case 4:
			// Type 4 falls back to the type 1 layout for anonymous users.
			if (isAnonymous) {
				popupView = inflater.inflate(R.layout.popwin_1, null);
			} else {
				popupView = inflater.inflate(R.layout.popwin_4, null);
			}
			view = popupView;
			break;
		case 5:
			popupView = inflater.inflate(R.layout.popwin_5, null);
			view = popupView;
			break;
		case 6:
			popupView = inflater.inflate(R.layout.popwin_6, null);
			view = popupView;
			break;
		default:
			popupView = inflater.inflate(R.layout.popwin, null);
			view = popupView;
			break;
		}
		return view;
	}

	/**
	 * Runs one of three fixed slide animations, chosen by the code. 103281510 slides the view up
	 * from 100 pixels below over 500 ms and shows it. 103281511 hides it and slides it down by its
	 * height over 300 ms. 1303221128 shows it and slides it up from its height over 300 ms. Any
	 * other code does nothing.
	 */
	static void animateView(View view, int type) {
		AnimationSet set = new AnimationSet(true);
		switch (type) {
		case 103281510:
			set.addAnimation(new TranslateAnimation(0.0F, 0.0F, 100.0F, 0.0F));
			set.setDuration(500L);
			view.startAnimation(set);
			view.setVisibility(View.VISIBLE);
			break;
		case 103281511:
			view.setVisibility(View.GONE);
			set.addAnimation(new TranslateAnimation(0.0F, 0.0F, 0.0F, view.getHeight()));
			set.setDuration(300L);
			view.startAnimation(set);
			break;
		case 1303221128:
			view.setVisibility(View.VISIBLE);
			set.addAnimation(new TranslateAnimation(0.0F, 0.0F, view.getHeight(), 0.0F));
			set.setDuration(300L);
			view.startAnimation(set);
			break;
		default:
			break;
		}
	}

	/**
	 * Free space is available blocks times block size, in bytes, on external storage. The result
	 * is true only when that computed value is exactly 0.
	 */
	public static boolean isStorageFull() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		int available = (int) (statFs.getAvailableBlocks() * blockSize);
		DrawUtil.logDebug("SD卡内存还剩下" + available + "MB");
		return available == 0;
	}

	/**
	 * Each call starts a new thread running GalleryDelayTask for the given page.
	 */
	static void runPageTask(Activity_Move move, int page) {
		new Thread(new GalleryDelayTask(move, page)).start();
	}

	/**
	 * The loading dialog is created lazily and reused until dismissLoadingDialog clears it. In
	 * radio mode a key listener is set again on every show.
	 */
	static void showLoadingDialog(Activity_Move move) {
		if (move.loadingDialog == null) {
			move.loadingDialog = LoadingDialog.createDialog(move);
		}
		move.loadingDialog.show();
		if (SettingsPrefs.isRadio(move)) {
			move.loadingDialog.setOnKeyListener(new LoadingKeyListener(move));
		}
	}

	static void dismissLoadingDialog(Activity_Move move) {
		if (move.loadingDialog != null) {
			// Clearing the field makes the next showLoadingDialog create a new dialog.
			move.loadingDialog.dismiss();
			move.loadingDialog = null;
		}
	}

	/**
	 * Sets both the activity's nextLoading flag and cartoonView.seekBarPending; loadChapter sets
	 * the same two flags as it starts a chapter.
	 */
	static void markNextLoading(Activity_Move move) {
		move.nextLoading = true;
		cartoonView.seekBarPending = true;
	}

	/**
	 * A chargeable chapter that is not ordered starts the order flow. It clears the caches, hands
	 * off to CommunicateUtil.reportEvent, releases the connection and exits the process, so the rest of
	 * this method never runs for it. Otherwise the next chapter loads online from page 0, with
	 * setState(999).
	 */
	static void loadChapter(Activity_Move move) {
		try {
			if (orderState == 1 && orderPaid == 0) {
				DrawUtil.logDebug("开始订购参数");
				DrawUtil.logDebug("isOnline:" + isOnline);
				DrawUtil.logDebug("sumCount:" + CartoonView.bookData.pages.length);
				DrawUtil.logDebug("channelId:" + channelId);
				DrawUtil.logDebug("opusId:" + opusId);
				DrawUtil.logDebug("opusName:" + opusName);
				DrawUtil.logDebug("contentId:" + contentId);
				DrawUtil.logDebug("nextcontentId:" + nextContentId);
				DrawUtil.logDebug("quality:" + quality);
				DrawUtil.logDebug("结束订购参数");
				try {
					File file = new File("/sdcard/CMDM/Cache/");
					if (file.exists()) {
						CacheWriter.deleteRecursive(file);
					}
					if (cartoonView != null && CartoonView.bookData != null && CartoonView.bookData.cachePath != ""
							&& CartoonView.bookData.cachePath.length() > 0) {
						CacheWriter.clearCache();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// The order report needs bookData to be loaded and numeric channelId and quality.
				// A failure goes to the outer catch, which calls finishPlayback instead of
				// exiting.
				CommunicateUtil.reportEvent(isOnline, CartoonView.bookData.pages.length, Integer.parseInt(channelId), opusId,
						opusName, contentId, Integer.parseInt(quality));
				CommunicateUtil.unbind();
				instance.finish();
				System.gc();
				System.exit(0);
			}
			// nextPlayState, nextOnline and seekBarPending are set before setState(999), so CartoonView
			// sees a next-chapter restart rather than a resume.
			nextPlayState = 1;
			// The progress runnable is posted again on the handler that parseIntent created.
			move.postHandler.post(move.progressRunnable);
			messageHandler.obtainMessage(1710, Integer.valueOf(1)).sendToTarget();
			DrawUtil.printLine("在线下一话------------start ContentId=" + contentId);
			nextOnline = true;
			loadingVisible = true;
			cartoonView.seekBarPending = true;
			// The next chapter always starts at its first page, index 0, from the current
			// onlineUrl.
			CartoonView.currentPage = 0;
			showExitMenu = false;
			messageHandler.obtainMessage(29).sendToTarget();
			instance.nextLoading = true;
			playStartTime = System.currentTimeMillis();
			CartoonView.currentUrl = onlineUrl;
			cartoonView.setState(999);
		} catch (Exception e1) {
			e1.printStackTrace();
			finishPlayback();
		}
	}

	static void dismissProgressDialog(Activity_Move move) {
		if (move.progressDialog != null && move.progressDialog.isShowing()) {
			move.progressDialog.dismiss();
		}
	}

	/**
	 * Current local time in 24-hour form; for example 9:05 pm gives "21:05".
	 */
	static String getCurrentTime() {
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	/**
	 * Restarts the current chapter from page 0 at the same onlineUrl. nextOnline false marks it as
	 * a replay rather than a next chapter. bookData must be loaded, because its task is stopped
	 * first.
	 */
	static void replayChapter() {
		nextOnline = false;
		CartoonView.bookData.stopTask();
		CartoonView.currentPage = 0;
		CartoonView.currentUrl = onlineUrl;
		loadingVisible = true;
		showExitMenu = false;
		cartoonView.setState(999);
		playStartTime = System.currentTimeMillis();
		instance.taskBarLayout.setVisibility(View.GONE);
		cartoonView.seekBarPending = true;
	}

	static void markGalleryLoaded(Activity_Move move) {
		move.galleryLoaded = true;
	}

	/**
	 * Rebuilds the gallery lists from recommends. The lists are cleared in place, so the adapter
	 * holding the same lists sees the new data. recommends must be non-null, or the catch drops
	 * the whole refresh.
	 */
	static void refreshGallery(Activity_Move move) {
		try {
			if (opusNames != null) {
				opusNames.clear();
			}
			if (move.titleList != null) {
				move.titleList.clear();
			}
			if (move.selectedList != null) {
				move.selectedList.clear();
			}
			for (OpusEntity entity : (List<OpusEntity>) move.recommends) {
				DrawUtil.printLine("id==" + entity.getId() + "..." + entity.getName());
				opusNames.add(entity.getImageUrl());
				String name = entity.getName();
				// names without Latin letters are cut to four characters
				if (name.length() > 4) {
					// Example: a six-character name made only of Chinese characters becomes its
					// first four characters plus "..."; a five-character name with one Latin
					// letter stays whole; names of four or fewer characters are never cut.
					boolean hasLetter = false;
					for (int index = 0; index < name.length(); index++) {
						if ("abcdefghijklnmopqrstuvwxyzABCDEFGHIJKLNMOPQRSTUVWXYZ".indexOf(name.charAt(index)) != -1) {
							hasLetter = true;
							break;
						}
					}
					if (!hasLetter) {
						name = name.substring(0, 4) + "...";
					}
				}
				move.titleList.add(name);
			}
			// The adapter gets the same list objects back and is refreshed, then selection returns
			// to position 1, as in initExitGallery.
			move.gridAdapter.setImageList(opusNames);
			move.gridAdapter.setTitleList(move.titleList);
			move.gridAdapter.setExtraList(move.selectedList);
			move.gridAdapter.refresh();
			move.gridAdapter.notifyDataSetChanged();
			move.exitGallery.setSelection(1);
		} catch (Exception e1) {
			DrawUtil.printError(e1);
		}
	}

	/**
	 * A cancelled dialog is also dismissed, so the reset in onNextDialogDismiss still runs and
	 * nothing more is needed here.
	 */
	static void onNextDialogCancel() {
	}

	/**
	 * Lets showNextDialog show the option dialog again.
	 */
	static void onNextDialogDismiss() {
		nextDialogShown = false;
	}

	/**
	 * Sends the filled-in share text, the local cover image path and a title to Activity_Sina,
	 * with the enter and exit animations. shareToTencent and shareToRenren do the same with their
	 * own activity and title.
	 */
	static void shareToSina(Activity_Move move) {
		move.shareText = move.buildShareText();
		Intent intent = new Intent();
		intent.setClass(move, Activity_Sina.class);
		Bundle bundle = new Bundle();
		bundle.putString("text", move.shareText);
		bundle.putString("pic", opusLocalUrl);
		bundle.putString("title", "分享到新浪微博");
		intent.putExtras(bundle);
		move.startActivity(intent);
		move.overridePendingTransition(R.anim.setting_enter, R.anim.move_exit);
	}

	/**
	 * Closes the menu and starts CollectFavoriteThread for online, logged-in users; others get the
	 * login toast. collectOpus checks the same conditions plus viewMode 1 before calling this.
	 */
	final void requestCollect() {
	      
        dismissPopupWindow();
        if (!isAnonymous && isOnline) {
            new CollectFavoriteThread(this).start();
        } else {
            showLoginRequired();
        }
	    
	}

	static void shareToTencent(Activity_Move move) {
		move.shareText = move.buildShareText();
		Intent intent = new Intent();
		intent.setClass(move, Activity_Tencent.class);
		Bundle bundle = new Bundle();
		bundle.putString("text", move.shareText);
		bundle.putString("pic", opusLocalUrl);
		bundle.putString("title", "分享到腾讯微博");
		intent.putExtras(bundle);
		move.startActivity(intent);
		move.overridePendingTransition(R.anim.setting_enter, R.anim.move_exit);
	}
	
	/**
	 * {$title} and {$url} are the placeholders that buildShareText fills in.
	 */
	private String shareTemplate = "我正在看{$title}{$url}。推荐你也安装天上西藏客户端：http://wap.comic.example/u.do?id=YWZ";
	
	/**
	 * The same wording kept in its own field, used by buildSmsText for the SMS and MMS shares.
	 */
	private String smsTemplate = "我正在看{$title}{$url}。推荐你也安装天上西藏客户端：http://wap.comic.example/u.do?id=YWZ";

	/**
	 * Returns shareTemplate with its placeholders replaced; the template itself is kept, so each
	 * call uses the current opusName and opusWapUrl. The url falls back to a fixed address when
	 * opusWapUrl is empty. A null or empty opusName leaves {$title} in place.
	 */
	final String buildShareText() {
		String text = shareTemplate;
		// The title is wrapped in 《》 brackets, and {$url} becomes opusWapUrl or, when that is
		// empty, the fixed fallback address.
		if (opusName != null && !"".equals(opusName)) {
			text = text.replace("{$title}", "《" + opusName + "》");
		}
		if (opusWapUrl != null && !"".equals(opusWapUrl)) {
			text = text.replace("{$url}", opusWapUrl);
		} else {
			text = text.replace("{$url}", "http://wap.comic.example");
		}

		return text;
	}

	static void shareToRenren(Activity_Move move) {
		move.shareText = move.buildShareText();
		Intent intent = new Intent();
		intent.setClass(move, Activity_Renren.class);
		Bundle bundle = new Bundle();
		bundle.putString("text", move.shareText);
		bundle.putString("pic", opusLocalUrl);
		bundle.putString("title", "分享到人人");
		intent.putExtras(bundle);
		move.startActivity(intent);
		move.overridePendingTransition(R.anim.setting_enter, R.anim.move_exit);
	}
	
	/**
	 * Same rule as buildShareText, applied to smsTemplate.
	 */
	final String buildSmsText() {
		String text = smsTemplate;
		if (opusName != null && !"".equals(opusName)) {
			text = text.replace("{$title}", "《" + opusName + "》");
		}
		if (opusWapUrl != null && !"".equals(opusWapUrl)) {
			text = text.replace("{$url}", opusWapUrl);
		} else {
			text = text.replace("{$url}", "http://wap.comic.example");
		}

		return text;
	}

	/**
	 * Opens the SMS composer with the filled-in SMS text, falling back to the smsString resource
	 * when that text is empty. Failures end in a toast. stopState is set to 1 in every case, so
	 * the onStop that follows keeps the menu popup.
	 */
	static void shareToSms(Activity_Move move) {
		Activity_Move activity = instance;
		try {
			DrawUtil.printLine("SendSMS>>>>>>>>>>>>>>");
			Uri uri = Uri.parse("smsto:123456");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			String defaultText = activity.getString(R.string.smsString);
			String text = activity.buildSmsText();
			if (text != null && !"".equals(text)) {
				intent.putExtra("sms_body", text);
			} else {
				intent.putExtra("sms_body", defaultText);
			}
			intent.setType("vnd.android-dir/mms-sms");
			activity.startActivity(intent);
		} catch (Exception e1) {
			DrawUtil.printError(e1);
			showToast("对不起，您的手机不支持分享到短信");
		}
		move.stopState = 1;
	}

	final void shareImage() {
		try {
			String text = buildShareText();
			Intent intent = new Intent(Intent.ACTION_SEND);
			// Both shares attach the local cover file as a JPEG stream and put the text in
			// sms_body and EXTRA_TEXT, each with a trailing space, so that targets reading either
			// key get it.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(opusLocalUrl)));
			intent.putExtra("sms_body", text + " ");
			intent.putExtra(Intent.EXTRA_TEXT, text + " ");
			DrawUtil.printLine("share message=" + text);
			intent.setType("image/jpeg");
			startActivity(Intent.createChooser(intent, "分享至:"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shares the cover image and SMS text by MMS. SettingsPrefs.isMmsAvailable chooses between
	 * starting the platform's MMS compose activity directly and opening the system chooser.
	 * shareStarted is set before anything can fail.
	 */
	static void shareToMms(Activity_Move move) {
		try {
			move.shareStarted = true;
			boolean direct = SettingsPrefs.isMmsAvailable(move);
			String text = move.buildSmsText();
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(opusLocalUrl)));
			intent.putExtra("sms_body", text + " ");
			intent.putExtra(Intent.EXTRA_TEXT, text + " ");
			DrawUtil.printLine("share message=" + text);
			intent.setType("image/jpeg");
			if (direct) {
				intent.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
				move.startActivity(intent);
			} else {
				move.startActivity(Intent.createChooser(intent, "分享至:"));
			}
		} catch (Exception e1) {
			// A failure to start the activity ends in a toast saying the phone does not support
			// sharing by MMS.
			e1.printStackTrace();
			showToast("对不起，您的手机不支持分享到彩信");
		}
	}

	/**
	 * The share dialog's MMS target sends a screenshot of the page (CartoonView command 5).
	 */
	final void shareMms() {
		cartoonView.handleCommand(5);
	}

	/**
	 * Sets menuCount, which picks the popup layout: offline always gives 5. Online anonymous gives
	 * 8, or 6 when isEgg or isFlower is 1. Online logged in gives 9 when isClt is 1, or 8 when
	 * only an egg or flower is set, or 10 when none is set. Example: logged in with isFlower 1 and
	 * isClt 0 gives 8. No combination here produces 7.
	 */
	static void computeMenuCount() {
		DrawUtil.printLine("isAnonymous===" + isAnonymous);
		if (!isOnline) {
			menuCount = 5;
		} else {
			if (isAnonymous) {
				menuCount = 8;
				if (isEgg == 1 || isFlower == 1) {
					menuCount = 6;
				}
			}
			if (!isAnonymous) {
				if ((isEgg == 1 || isFlower == 1) && isClt == 1) {
					menuCount = 9;
				} else if (isEgg == 1 || isFlower == 1) {
					menuCount = 8;
				} else if ((isClt == 1)) {
					menuCount = 9;
				} else {
					menuCount = 10;
				}
			}
		}
	}

	/**
	 * Inflates the popup layout for menuCount, sizes it by the exact screen size, replaces
	 * menuPopup and binds each menu entry's listener. A menuCount outside 5 to 10 leaves popupView
	 * as it was before the call.
	 */
	final void initMenuPopup() {
		DrawUtil.logDebug("initMenu popWindow Menu_Count===" + menuCount + ",isAnonymous==" + isAnonymous + ",isClt=" + isClt);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (menuCount == 5) {
			popupView = createPopupView(6);
		} else if (menuCount == 6) {
			popupView = createPopupView(2);
		} else if (menuCount == 7) {
			popupView = createPopupView(5);
		} else if (menuCount == 8) {
			popupView = createPopupView(4);
		} else if (menuCount == 9) {
			popupView = createPopupView(3);
		} else if (menuCount == 10) {
			popupView = createPopupView(10);
		}
		deviceBrand = Build.BRAND;
		DrawUtil.logDebug("BRAND" + deviceBrand);
		DrawUtil.printLine("SCREENWIDTH====" + CartoonView.screenWidth + ",SCREENHEIGHT===" + CartoonView.screenHeight);
		// Example: a 720x1280 screen with menuCount 10 gets 600x470, with 8 gets 600x440, and with
		// 5 gets 600x220, because the menuCount 5 check runs after the less-than-9 check and
		// overrides it.
		if ((CartoonView.screenWidth == 720 && CartoonView.screenHeight == 1280) || (CartoonView.screenWidth == 720 && CartoonView.screenHeight == 1184)) {
			if (menuCount < 9) {
				popupWidth = 600;
				popupHeight = 440;
			} else {
				popupWidth = 600;
				popupHeight = 470;
			}
			if (menuCount == 5) {
				popupWidth = 600;
				popupHeight = 220;
			}
		} else if (CartoonView.screenWidth == 320 && CartoonView.screenHeight == 480) {
			if (menuCount < 9) {
				popupWidth = 300;
				popupHeight = 190;
			} else {
				popupWidth = 300;
				popupHeight = 220;
			}
			if (menuCount == 5) {
				popupWidth = 300;
				popupHeight = 100;
			}
		} else if (CartoonView.screenWidth == 240 && CartoonView.screenHeight == 320) {
			if (menuCount < 9) {
				popupWidth = 220;
				popupHeight = 160;
			} else {
				popupWidth = 220;
				popupHeight = 150;
			}
			if (menuCount == 5) {
				popupWidth = 220;
				popupHeight = 80;
			}
		} else if (CartoonView.screenWidth == 540 && CartoonView.screenHeight == 960) {
			if (menuCount < 9) {
				popupWidth = 490;
				popupHeight = 300;
			} else {
				popupWidth = 490;
				popupHeight = 370;
			}
			if (menuCount == 5) {
				popupWidth = 490;
				popupHeight = 150;
			}
		} else if (CartoonView.screenWidth == 800 && CartoonView.screenHeight == 1280) {
			if (menuCount < 9) {
				popupWidth = 600;
				popupHeight = 410;
			} else {
				popupWidth = 600;
				popupHeight = 440;
			}
			if (menuCount == 5) {
				popupWidth = 600;
				popupHeight = 200;
			}
		} else if (CartoonView.screenWidth == 1080) {
			if (menuCount < 9) {
				popupWidth = 1000;
				popupHeight = 620;
			} else {
				popupWidth = 1000;
				popupHeight = 700;
			}
			if (menuCount == 5) {
				popupWidth = 1000;
				popupHeight = 310;
			}
		} else {
			// Screens that match no listed size use these values.
			if (menuCount < 9) {
				popupWidth = 470;
				popupHeight = 290;
			} else {
				popupWidth = 470;
				popupHeight = 320;
			}
			if (menuCount == 5) {
				popupWidth = 470;
				popupHeight = 150;
			}
		}
		// An old popup still showing is closed through dismissPopupWindow before menuPopup is
		// replaced, so it is not left open and the task bar is updated.
		if (menuPopup != null) {
			if (menuPopup.isShowing()) {
				dismissPopupWindow();
			}
		}
		menuPopup = new PopupWindow(popupView, popupWidth, popupHeight);
		// The null checks let one binding pass serve every layout: an entry missing from the
		// chosen layout is simply skipped. Each entry's layout and button share one listener type.
		if (popupView != null) {
			if (popupView.findViewById(R.id.layout_menu_xuanji) != null) {
				popupView.findViewById(R.id.layout_menu_xuanji).setOnClickListener(new XuanJiMenuClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.button_menu_xuanji) != null) {
				popupView.findViewById(R.id.button_menu_xuanji).setOnClickListener(new XuanJiMenuClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.layout_menu_autoplayer) != null) {
				popupView.findViewById(R.id.layout_menu_autoplayer).setOnClickListener(new AutoPlayMenuClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.button_menu_autoplayer) != null) {
				popupView.findViewById(R.id.button_menu_autoplayer).setOnClickListener(new AutoPlayMenuClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.layout_menu_shuqian) != null) {
				popupView.findViewById(R.id.layout_menu_shuqian).setOnClickListener(new BookmarkMenuClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.button_menu_shuqian) != null) {
				popupView.findViewById(R.id.button_menu_shuqian).setOnClickListener(new BookmarkMenuClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.layout_menu_shouchang) != null) {
				popupView.findViewById(R.id.layout_menu_shouchang).setOnClickListener(new CollectMenuClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.button_menu_shouchang) != null) {
				popupView.findViewById(R.id.button_menu_shouchang).setOnClickListener(new CollectMenuClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.layout_menu_fengxiang) != null) {
				popupView.findViewById(R.id.layout_menu_fengxiang).setOnClickListener(new ShareMenuClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.button_menu_fengxiang) != null) {
				popupView.findViewById(R.id.button_menu_fengxiang).setOnClickListener(new ShareMenuClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.layout_menu_screenseeting) != null) {
				popupView.findViewById(R.id.layout_menu_screenseeting).setOnClickListener(new BrightnessPanelClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.button_menu_screenSeeting) != null) {
				popupView.findViewById(R.id.button_menu_screenSeeting).setOnClickListener(new BrightnessPanelClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.layout_menu_gesture) != null) {
				popupView.findViewById(R.id.layout_menu_gesture).setOnClickListener(new GestureClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.button_menu_gesture) != null) {
				popupView.findViewById(R.id.button_menu_gesture).setOnClickListener(new GestureClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.layout_menu_gonepage) != null) {
				popupView.findViewById(R.id.layout_menu_gonepage).setOnClickListener(new PageNumberMenuClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.button_menu_gonepage) != null) {
				popupView.findViewById(R.id.button_menu_gonepage).setOnClickListener(new PageNumberMenuClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.layout_menu_bookmark) != null) {
				popupView.findViewById(R.id.layout_menu_bookmark).setOnClickListener(new NoOpClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.button_menu_bookmark) != null) {
				popupView.findViewById(R.id.button_menu_bookmark).setOnClickListener(new NoOpClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.layout_menu_setting) != null) {
				popupView.findViewById(R.id.layout_menu_setting).setOnClickListener(new OpenSettingClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.button_menu_setting) != null) {
				popupView.findViewById(R.id.button_menu_setting).setOnClickListener(new OpenSettingClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.layout_menu_xianhua) != null) {
				popupView.findViewById(R.id.layout_menu_xianhua).setOnClickListener(new FlowerClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.button_menu_xianhua) != null) {
				popupView.findViewById(R.id.button_menu_xianhua).setOnClickListener(new FlowerClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.layout_menu_jidan) != null) {
				popupView.findViewById(R.id.layout_menu_jidan).setOnClickListener(new EggClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.button_menu_jidan) != null) {
				popupView.findViewById(R.id.button_menu_jidan).setOnClickListener(new EggClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.layout_menu_exit) != null) {
				popupView.findViewById(R.id.layout_menu_exit).setOnClickListener(new ExitMenuClickListener(this, (byte) 0));
			}
			if (popupView.findViewById(R.id.button_menu_exit) != null) {
				popupView.findViewById(R.id.button_menu_exit).setOnClickListener(new ExitMenuClickListener(this, (byte) 0));
			}
			
		}
		// showPopWindow sets the gesture label again from rightHanded each time the popup opens.
		if (rightHanded) {
			View view = menuPopup.getContentView();
			TextView textView = (TextView) view.findViewById(R.id.gestureText);
			textView.setText("右手习惯");
			menuPopup.update(view, popupWidth, popupHeight);
		}
	}

	/**
	 * Closes the menu and opens XuanJiActivity on top of the player.
	 */
	static void openXuanJi(Activity_Move move) {
		DrawUtil.printLine("xuanji isGoneBatterLayout==" + isGoneBatteryLayout + "first==" + firstLaunch);
		move.dismissPopupWindow();
		move.startActivity(new Intent(move, XuanJiActivity.class));
	}

	/**
	 * connectState 1 records that the CommunicateUtil connection started in parseIntent is up.
	 */
	@Override
	public final void onConnected() {
		connectState = 1;
		
	}

	/**
	 * A cancelled connection changes no state; connectState keeps its value.
	 */
	@Override
	public final void onCancelled() {
	}

	/**
	 * Each failure uses up one of the retryLeft attempts, which start at 3. While attempts remain,
	 * the pending URL is requested again with a new HttpAgent. After the last one, a
	 * NetworkErrorThread runs instead. retryLeft is not reset here.
	 */
	@Override
	public final void onFailed(int errorCode) {
		retryLeft--;
		if (retryLeft > 0) {
			new HttpAgent(pendingUrl, instance, errorCode);
		} else {
			new NetworkErrorThread(this).start();
		}
	}

	/**
	 * Reads length bytes as UTF-8 and keeps the text after the first comma as postInfo, which
	 * ShowPostInfoThread then uses. Example: "0,Done" gives "Done". With no comma, indexOf returns
	 * -1, so the whole response is kept.
	 */
	@Override
	public final void onStream(InputStream stream, int length) {
		try {
			byte[] data = HttpAgent.readBytes(stream, length);
			String response = new String(data, "UTF-8");
			postInfo = response.substring(response.indexOf(",") + 1, response.length());
			DrawUtil.printLine("postInfo====" + postInfo);
			new ShowPostInfoThread(this).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Places a comment box at the entity's x and y inside a new AbsoluteLayout added over
	 * cartoonViewLayout. Its text area and control bar take the entity's width and height. Each
	 * call adds another layer and points the tucao fields at the newest one. Only the delete
	 * control gets a listener here.
	 */
	public final void showTucao(DisplayStyle tucaoEntity) {
		tucaoEntity.getWidth();
		tucaoView = LayoutInflater.from(this).inflate(R.layout.tucao_edit, null);
		tucaoView.layout(100, 100, 0, 0);
		tucaoView.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, tucaoEntity.getX(), tucaoEntity.getY()));
		tucaoLayout = new AbsoluteLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tucaoLayout.setLayoutParams(params);
		tucaoItemText = (TextView) tucaoView.findViewById(R.id.tucaoitemtext);
	    tucaoItemControlBar = (LinearLayout) tucaoView.findViewById(R.id.tucao_control_bar);
	    tucaoCancelBg = (ImageView) tucaoView.findViewById(R.id.tucao_cancel_bg);
	    tucaoDeleteBg  = (ImageView) tucaoView.findViewById(R.id.tucao_delete_bg);
	    tucaoMoveBg = (ImageView) tucaoView.findViewById(R.id.tucao_move_bg);
	    tucaoOkBg = (ImageView) tucaoView.findViewById(R.id.tucao_ok_bg);
	    
		if (tucaoItemText != null) {
			tucaoItemText.setLayoutParams(new RelativeLayout.LayoutParams(tucaoEntity.getWidth(), tucaoEntity.getHeight()));
			tucaoItemText.setBackgroundColor(0xFFFFFF33);
			// The background alpha of 160 out of 255 makes the box about 63 percent opaque, so the
			// page shows through it.
			tucaoItemText.getBackground().setAlpha(160);
			tucaoItemText.setText(tucaoEntity.getText());
			tucaoItemText.setTextColor(Color.BLACK);
		}
		tucaoItemControlBar.setLayoutParams(new RelativeLayout.LayoutParams(tucaoEntity.getWidth(), tucaoEntity.getHeight()));
		
		
		tucaoDeleteBg.setOnClickListener(new RemoveOverlayClickListener(this));
		tucaoLayout.addView(tucaoView);
		
		cartoonViewLayout.addView(tucaoLayout);
		DrawUtil.printLine("tucaoEntity  x=" + tucaoEntity.getWidth() + ",tucaoEntity  y=" + tucaoEntity.getHeight()
				+ ",tucaoEntity  content=" + tucaoEntity.getText());
	}
	
	private final int typeA = 0;
	private final int typeB = 1;
	private final int typeC = 2;
	private final int typeD = 3;
	private final int typeE = 4;
	private final int typeF = 5;
	private final int typeG = 6;
	private final int kindA = 0;
	private final int kindB = 1;
	private final int kindC = 2;
	private final int kindD = 3;
	private final int kindE = 4;
	private final int levelA = 0;
	private final int levelB = 1;
	private final int levelC = 2;
	private final int levelD = 3;

	private final String nextTag = "playnext";

	/**
	 * Item arrays for the list dialogs in onCreateDialog: choicesWithNext for id 3,
	 * choicesReplayExit for id 12 online, localReplayChoices for id 12 offline. Their click
	 * listeners receive the index of the chosen item in the array.
	 */
	public String[] choicesWithNext = { "观看下一话", "重新播放", "退出" };
	public String[] choicesNextExit = { "观看下一话", "退出" };
	public String[] choicesReplayExit = { "重新播放", "退出" };
	public String[] localReplayChoices = { "重新播放", "退出" };
	public String[] menuChoices = { "跳转", "保存书签", "屏幕截图", "发送彩信", "返回" };
	public String[] quickComments = { "不错，顶了", "作者加油，抓紧更新啊", "挺好看的." };
	String[] menuChoicesFull = { "跳转", "目录", "短信", "自动播放", "退出" };
	String[] menuChoicesShort = { "跳转", "短信", "自动播放", "退出" };
	
	/**
	 * Hides the brightness panel and its pop layout, then calls resumeAutoPlay, which has an
	 * effect only while autoPlayOn is still true.
	 */
	public final void hideOverlays() {
	    
	    if (brightnessLayout != null) {
	        brightnessLayout.setVisibility(View.GONE);
        }
	    if (popLayout != null) {
	        popLayout.setVisibility(View.GONE);
        }
	    resumeAutoPlay();
	}

	/**
	 * The order is fixed: galleryHandler and instance must exist before parseIntent. The
	 * brightness setup runs after the layout, and savedBrightness is read after automatic mode has
	 * been switched off, so restoreBrightness later writes back a manual-mode value.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		DrawUtil.logDebug("Activity onCreate");
		createTime = System.currentTimeMillis();
		createdFlag = false;
		super.onCreate(savedInstanceState);
		// DialogBuilder.positiveRight is set from the API level: true from API 14 (Ice Cream
		// Sandwich) on, false below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			DialogBuilder.positiveRight = true;
		} else {
			DialogBuilder.positiveRight = false;
		}
		galleryHandler = new GalleryHandler(this, (byte) 0);
		instance = this;
		url = getIntent().getStringExtra("url");
		// With no free storage, CartoonView is put in state 7 with reloadFlag off, and dialog 20
		// is shown; parseIntent still runs afterwards.
		if (isStorageFull()) {
			CartoonView.state = 7;
			CartoonView.reloadFlag = false;
			showDialog(20);
		}
		parseIntent(getIntent());
		if (BrightnessHelper.isAutoBrightness(getContentResolver())) {
			BrightnessHelper.setManualBrightnessMode(this);
			brightnessChanged = true;
		}
		savedBrightness = BrightnessHelper.getBrightness(this);
		DrawUtil.printLine("systemBrightness initLight==" + savedBrightness);
		// The player's stored brightness is applied both to the system setting and to this window.
		int brightness = BrightnessHelper.getSavedBrightness(this);
		BrightnessHelper.setSystemBrightness(getContentResolver(), brightness);
		BrightnessHelper.applyWindowBrightness(this, brightness);
	}

	/**
	 * Builds the managed dialogs for showDialog ids. The activity caches each created dialog until
	 * removeDialog, which is why showNextDialog removes 1305131012 and 1305131013 so that they are
	 * rebuilt. Ids 0, 10 and 18 return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		
		case 0: {
			return null;
		}
		// Id 2 only informs that the page number is out of range; its OK listener gets this
		// activity.
		case 2: {
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.error)
					.setTitle("提示")
					.setMessage("页码超出范围")
					.setPositiveButton("确定",
							new EmptyClickListener(this)).create();
			return dialog;
		}
		case 3: {
			dialogState = 3;

			dialog = new AlertDialog.Builder(this)
					.setOnCancelListener(new StopOnCancelListener(this))
					.setOnKeyListener(new KeyBackListener(this))
					.setCancelable(false)
					.setItems(choicesWithNext,
							new OptionsClickListener(this)).create();
			return dialog;
		}
		// Id 5 reuses collectDialog, which onOptionsItemSelected may already have created as a
		// plain Dialog. If it is created here, it is built with show() and is already showing when
		// returned.
		case 5: {
			if (collectDialog == null) {
				collectDialog = new AlertDialog.Builder(this)
						.setView(dialogView).show();
			}
			dialog = collectDialog;
			return dialog;
		}
		// The auto play speed list differs only in its items: CartoonView.speedLabelsFull online,
		// CartoonView.speedLabels offline.
		case 8: {
			if (isOnline) {
				dialog = new AlertDialog.Builder(this)
						.setTitle("播放设置")
						.setItems(CartoonView.speedLabelsFull,
								new AutoPlayChoiceClickListener(this))
						.setOnCancelListener(new AutoPlayCancelListener(this))
						.create();
			} else {
				dialog = new AlertDialog.Builder(this)
						.setTitle("播放设置")
						.setItems(CartoonView.speedLabels,
								new AutoPlayChoiceClickListener(this))
						.setOnCancelListener(
								new AutoPlayCancelListener(this))
						.create();
			}
			return dialog;
		}
		case 10: {
			return null;
		}
		// Id 12 offers replay or exit. Only the online variant records dialogState 12, and the two
		// variants use different cancel and click listeners.
		case 12: {
			if (isOnline) {
				dialogState = 12;
				dialog = new AlertDialog.Builder(this)
						.setOnCancelListener(
								new RemoveDialogStopCancelListener(this))
						.setOnKeyListener(new DialogKeyListener(this))
						.setItems(choicesReplayExit,
								new PlayOptionClickListener(this)).create();
			} else {
				dialog = new AlertDialog.Builder(this)
						.setOnCancelListener(new CancelStopExitListener(this))
						.setOnKeyListener(new DialogKeyListener(this))
						.setItems(localReplayChoices,
								new ResumeOptionClickListener(this)).create();
			}
			return dialog;
		}
		case 13: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View view = layoutInflater.inflate(R.layout.tuijian, null);
			EditText editText = (EditText) view
					.findViewById(R.id.phoneedittext);
			editText.setText(phoneNumber);
			EditText editTextTT = (EditText) view
					.findViewById(R.id.tuijianEdit);
			Button button = (Button) view.findViewById(R.id.phonebookbutton);
			button.setOnClickListener(new ShowDialogClickListener(this));
			// str is read while the dialog is built, so RecommendSendClickListener receives the
			// text the field held at that moment. The dialog is shown by builder.show() before it
			// is returned.
			String str = editTextTT.getText().toString();
			builder.setTitle("发送短信");
			builder.setView(view);
			builder.setPositiveButton("发送", new RecommendSendClickListener(
					this, str));
			builder.setOnCancelListener(new CancelRemoveDialogListener(this));
			builder.setNegativeButton("取消", new RemoveDialogClickListener(this));
			dialog = builder.show();
			return dialog;
		}
		// Ids 15 and 16 report a bad format or a missing file, and ExitClickListener handles their
		// OK button.
		case 15: {
			return new AlertDialog.Builder(this)
					.setIcon(R.drawable.error)
					.setTitle("提示")
					.setMessage("对不起，此格式不正确，请重新下载。")
					.setPositiveButton("确定",
							new ExitClickListener(this)).create();
		}
		case 16: {
			return new AlertDialog.Builder(this)
					.setIcon(R.drawable.error)
					.setTitle("提示")
					.setMessage("对不起，该文件不存在")
					.setPositiveButton("确定",
							new ExitClickListener(this)).create();
		}
		// Ids 17, 19 and 20 (no network, resource load error, storage full) use the FinishAndExit
		// listeners for both OK and cancel.
		case 17: {
			return new AlertDialog.Builder(this)
					.setIcon(R.drawable.error)
					.setTitle("提示")
					.setMessage("无网络，请联网...")
					.setOnCancelListener(new FinishAndExitCancelListener(this))
					.setPositiveButton("确定",
							new FinishAndExitClickListener(this)).create();
		}
		case 18: {
			return null;
		}
		case 19: {
			return new AlertDialog.Builder(this)
					.setIcon(R.drawable.error)
					.setTitle("提示")
					.setMessage("加载资源错误")
					.setOnCancelListener(new FinishAndExitCancelListener(this))
					.setPositiveButton("确定",
							new FinishAndExitClickListener(this)).create();
		}
		case 20: {
			return new AlertDialog.Builder(this)
					.setIcon(R.drawable.error)
					.setTitle("提示")
					.setMessage("存储空间已满!")
					.setOnCancelListener(new FinishAndExitCancelListener(this))
					.setPositiveButton("确定",
							new FinishAndExitClickListener(this)).create();
		}
		case 20130312: {
			return new AlertDialog.Builder(this)
					.setIcon(R.drawable.error)
					.setTitle("提示")
					.setMessage("未登陆，请登陆...")
					.setOnCancelListener(new EmptyCancelListener(this))
					.setPositiveButton("确定",
							new EmptyClickListener(this)).create();
		}
		// Asks whether to continue from the last position; KeepPositionClickListener handles "是"
		// (yes) and ConfirmClearClickListener handles "否" (no).
		case 1304031523: {
			dialog = new DialogBuilder(this)
					.setTitle("提示")
					.setMessage("是否从上次播放位置开始继续播放")
					.addAltButton("是",
							new KeepPositionClickListener(this))
					.addButton("否", new ConfirmClearClickListener(this))
					.create();
			return dialog;
		}
		// Asks whether to watch the not-yet-downloaded next chapter online; other menus and
		// dialogs are closed first so this one shows alone.
		case 1305131012: {
			dismissAllDialogs();
			dialog = new DialogBuilder(this)
					.setTitle("确认")
					.setMessage("下一话未下载，请确认是否在线观看下一话？")
					.addAltButton("确认", new ContinueOnlineClickListener(this))
					.addButton("取消", new DeclineOnlineClickListener(this))
					.create();
			return dialog;
		}
		// The chapter number defaults to "1" when no next content is known. nextContentInfo is
		// compared with a String, so that comparison is always unequal and only the null check
		// matters.
		case 1305131013: {
			dismissAllDialogs();
			String chapter = "1";
			if (nextContentInfo != null && !"".equals(nextContentInfo)) {
				chapter = nextContentInfo.getChapter();
			} 
			dialog = new DialogBuilder(this)
					.setTitle("确认")
					.setMessage("当前无网络，您未下载下一话，请确认离线观看第" + chapter + "话？")
					.addAltButton("确认", new ContinueOfflineClickListener(this))
					.addButton("取消", new DeclineOfflineClickListener(this))
					.create();
			return dialog;
		}
		}
		return dialog;
	}

	/**
	 * pauseAutoPlay clears autoPlayOn, so a resumeAutoPlay after it does nothing. It only restores
	 * CartoonView.menuVisible where that was cleared directly, such as in showPopWindow or
	 * toggleAutoPlay's dismiss path.
	 */
	static void resumeAutoPlay() {
		if (autoPlayOn) {
			CartoonView.menuVisible = true;
			autoPlayOn = true;
		}
	}

	/**
	 * Clears both flags, so auto play stays off until something sets autoPlayOn again.
	 */
	static void pauseAutoPlay() {
		if (autoPlayOn) {
			CartoonView.menuVisible = false;
			autoPlayOn = false;
		}
	}

	@Override
	protected void onDestroy() {
		DrawUtil.logDebug("Activity onDestroy");
		firstLaunch = false;
		// Unregisters the battery receiver registered by parseIntent; exitApp then ends playback
		// and the process.
		unregisterReceiver(batteryReceiver);
		exitApp();
		super.onDestroy();
	}

	/**
	 * Back with the menu open closes it and the overlays, and returns false. Back otherwise either
	 * fills in and shows the exit dialog (showExitMenu) or stops and exits, and returns true. The
	 * direction keys close the menu and fall through to the default handling. Menu toggles the
	 * popup when playback allows it, and returns true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		DrawUtil.printLine("11111keyCode=" + keyCode);
		DrawUtil.logDebug("popWinIsShowing:" + popupShowing);
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupShowing) {
				hideOverlays();
				dismissPopupWindow();
				flag = false;
			} else {
				if (showExitMenu) {
					if (exitDialogView != null) {
						// Binds exitGallery and gridAdapter to the exit view's gallery and starts
						// loading recommendations into it, so refreshGallery updates this gallery
						// from now on.
						initExitGallery(exitDialogView, false);
						loadRecommends();
						exitDialogView.findViewById(R.id.exit_layout_logout).setVisibility(View.GONE);
						exitDialogView.findViewById(R.id.exit_layout_anymodel).setVisibility(View.GONE);
						exitDialogView.findViewById(R.id.exit_layout_login).setVisibility(View.VISIBLE);
						DrawUtil.logDebug("Activity_Move.shouchang_Submited:" + isCollected);
						
						// The collect button's icon shows whether the title is already collected:
						// red when isCollected, the normal selector when not.
						if (isCollected) {
							((Button) exitDialogView.findViewById(R.id.button_menu_shouchang)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_collect_red), null, null);
						} else {
							((Button) exitDialogView.findViewById(R.id.button_menu_shouchang)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_selector_collect), null, null);
						}
						exitDialogView.findViewById(R.id.button_menu_shouchang).setOnClickListener(new DismissAndCollectClickListener(this));
						exitDialogView.findViewById(R.id.layout_exitmenu_collect).setOnClickListener(new DismissAndCollectClickListener(this));
						exitDialogView.findViewById(R.id.button_menu_fengxiang).setOnClickListener(new DismissAndShareClickListener(this));
						exitDialogView.findViewById(R.id.layout_exitmenu_share).setOnClickListener(new DismissAndShareClickListener(this));
						exitDialogView.findViewById(R.id.button_menu_comment).setOnClickListener(new DismissAndCommentClickListener(this));
						exitDialogView.findViewById(R.id.layout_exitmenu_comment).setOnClickListener(new DismissAndCommentClickListener(this));
						exitDialogView.findViewById(R.id.button_menu_download).setOnClickListener(new DismissAndPlayNextClickListener(this));
						exitDialogView.findViewById(R.id.layout_exitmenu_download).setOnClickListener(new DismissAndPlayNextClickListener(this));
						CartoonView.menuVisible = false;
						exitDialog.setContentView(exitDialogView);
						Window window = exitDialog.getWindow();
						window.setGravity(Gravity.CENTER);
						window.setWindowAnimations(R.style.mystyle);
						exitDialog.show();
						exitDialogOpen = true;
						exitDialog.setOnDismissListener(new ExitDialogDismissListener(this));
						exitDialog.setOnCancelListener(new ResumeAutoPlayCancelListener(this));
						exitDialogView.findViewById(R.id.exitView_btn_ok).setOnClickListener(new StopAndExitClickListener(this));
						exitDialogView.findViewById(R.id.exitView_btn_cancel).setOnClickListener(new DismissAndResumeClickListener(this));
					}
				} else {
					// Without the exit menu, Back stops and ends the process at once.
					onStop();
					exitApp();
				}
				flag = true;
			}
		} else {
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP
					|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN
					|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT
					|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				dismissPopupWindow();
			}
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				taskBarLayout.setVisibility(View.GONE);
				// While the loading panel shows or the menu is blocked, Menu only shows a toast
				// asking the user to use it during playback.
				if (!loadingVisible && !menuBlocked) {
					if (!menuPopup.isShowing() && keyCode == KeyEvent.KEYCODE_MENU) {
					    hideOverlays();
					    showPopWindow();
					} else {
					    hideOverlays();
					    dismissPopupWindow();
					}
				} else {
					Toast.makeText(instance, "请在播放时使用", Toast.LENGTH_SHORT).show();
				}
				DrawUtil.logDebug("KeyDown Menu");
				flag = true;
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
		}
		return flag;
	}

	/**
	 * In radio mode volume keys turn pages. Key-down events are consumed with no action. Key-up
	 * events, when not loading, close the menu and, if CartoonView.state is 9, queue DPAD_LEFT for
	 * volume up or DPAD_RIGHT for volume down as the view's pendingCommand. In every other case
	 * the event goes to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;
		DrawUtil.printLine("dispatchKeyEvent============" + event.getKeyCode() + ",action=" + event.getAction() + ",RLLoadingProgressIsVisible=" + loadingVisible);
		if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP && event.getAction() != KeyEvent.ACTION_UP) {
			if (SettingsPrefs.isRadio(instance)) {
				return flag;
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN && event.getAction() != KeyEvent.ACTION_UP) {
			if (SettingsPrefs.isRadio(instance)) {
				return flag;
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP && event.getAction() == KeyEvent.ACTION_UP) {
			// A volume-up release while loading fails this check and reaches
			// super.dispatchKeyEvent, so it changes the volume.
			if (SettingsPrefs.isRadio(instance) && !loadingVisible) {
				dismissPopupWindow();
				if (CartoonView.state == 9 && cartoonView != null) {
					cartoonView.pendingCommand = KeyEvent.KEYCODE_DPAD_LEFT;
				}
				return flag;
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN && event.getAction() == KeyEvent.ACTION_UP
				&& SettingsPrefs.isRadio(instance) && !loadingVisible) {
			dismissPopupWindow();
			if (CartoonView.state == 9 && cartoonViewLayout != null) {
				cartoonView.pendingCommand = KeyEvent.KEYCODE_DPAD_RIGHT;
			}
			return flag;
		}
		flag = super.dispatchKeyEvent(event);
		return flag;
	}

	/**
	 * Closes the menu, then ends playback and the process through exitApp.
	 */
	public final void exitPlayer() {
		dismissPopupWindow();
		exitApp();
	}

	/**
	 * The menu's screen setting entry: shows the brightness panel, or hides it when it is shown.
	 */
	final void toggleBrightnessPanel() {
		dismissPopupWindow();
		if (brightnessLayout.getVisibility() == View.VISIBLE) {
			hideOverlays();
		} else {
			brightnessLayout.setVisibility(View.VISIBLE);
			popLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stops the download of the chapter being left. NextContentThread calls it after posting
	 * updateRunnable, so the stop is posted behind it: updateRunnable still reads the old chapter.
	 */
	final void stopDownloadTask() {
		cartoonViewLayout.post(new DownloadStopRunnable());
	}

	/**
	 * The player keeps no comment list, so there is nothing to reload after a comment is sent.
	 */
	static void reloadComments(Activity_Move move) {
	}

	/**
	 * The recommendation images are loaded by the gallery adapter, so nothing is prepared here.
	 */
	static void prepareRecommendData() {
	}

	/**
	 * resumeAutoPlay runs first, even when no popup is open. Every step runs each time it is
	 * called, whether or not the popup is showing, so it can be used as a general "menu closed"
	 * reset; updateTaskBar runs last.
	 */
	public final void dismissPopupWindow() {
		resumeAutoPlay();
		if (menuPopup != null) {
			menuPopup.dismiss();
			popupShowing = false;
			bottomSeekBarMenu.setVisibility(View.GONE);
			updateTaskBar();
		}
		DrawUtil.logDebug("dimissPopWin :" + popupShowing);
	}

	public final void showPopWindow() {
		
		// menuEnabled false makes the Menu key and any other caller do nothing.
		if (menuEnabled) {
			taskBarLayout.setVisibility(View.GONE);
			// Clearing only CartoonView.menuVisible and not autoPlayOn pauses the page timer while
			// the menu is open, and dismissPopupWindow's resumeAutoPlay can then restart it.
			CartoonView.menuVisible = false;
			if (isOnline && viewMode == 1) {
				if (autoPlayOn) {
					View view = menuPopup.getContentView();
					
					view.findViewById(R.id.button_menu_autoplayer).setBackgroundDrawable(
							getResources().getDrawable(R.drawable.bg_autoplay_pause_btn));
					TextView textView = (TextView) view.findViewById(R.id.textview_menu_autoplayer);
					textView.setText("手动播放");
					menuPopup.update(view, popupWidth, popupHeight);
				} else {
					View view = menuPopup.getContentView();
					view.findViewById(R.id.button_menu_autoplayer).setBackgroundDrawable(
							getResources().getDrawable(R.drawable.autoplay_image));
					TextView textView = (TextView) view.findViewById(R.id.textview_menu_autoplayer);
					textView.setText("自动播放");
					menuPopup.update(view, popupWidth, popupHeight);
				}
				DrawUtil.logDebug("Activity_Move.shouchang_Submited:" + isCollected);
				
			} else {
				View view = menuPopup.getContentView();
				if (autoPlayOn) {
					view.findViewById(R.id.button_menu_autoplayer).setBackgroundDrawable(
							getResources().getDrawable(R.drawable.bg_autoplay_pause_btn));
					TextView textView = (TextView) view.findViewById(R.id.textview_menu_autoplayer);
					textView.setText("手动播放");
					menuPopup.update(view, popupWidth, popupHeight);
				} else {
					
					view.findViewById(R.id.button_menu_autoplayer).setBackgroundDrawable(
							getResources().getDrawable(R.drawable.autoplay_image));
					TextView textView = (TextView) view.findViewById(R.id.textview_menu_autoplayer);
					textView.setText("自动播放");
					menuPopup.update(view, popupWidth, popupHeight);
				}
				menuPopup.update(view, popupWidth, popupHeight);
			}
			// The gesture label is set again on every open, so it follows updateOrientation even
			// though the popup was built earlier.
			if (!rightHanded) {
				
				View view = menuPopup.getContentView();
				TextView textView = (TextView) view.findViewById(R.id.gestureText);
				textView.setText("左手习惯");
				menuPopup.update(view, popupWidth, popupHeight);
				
			} else {
				View view = menuPopup.getContentView();
				TextView textView = (TextView) view.findViewById(R.id.gestureText);
				textView.setText("右手习惯");
				menuPopup.update(view, popupWidth, popupHeight);
			}

			popupShowing = true;
			// The bottom seek bar slides in with code 103281510 at the same moment as the popup
			// opens centred on the main view.
			animateView(bottomSeekBarMenu, 103281510);
			taskBarLayout.setVisibility(View.GONE);
			menuPopup.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER,
					0, 0);
			DrawUtil.logDebug("showPopWin :" + popupShowing);
		}
	}

	/**
	 * The APN type comes from matching substrings in NetworkInfo.toString(). Anything that is not
	 * cmwap or cmnet counts as WLAN. With no active network, the previous apnName is kept.
	 * viewMode 0 always shows the offline label.
	 */
	public final void updateNetworkType() {
		NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (networkInfo != null) {
			String info = networkInfo.toString();
			DrawUtil.printLine("Activity_Move getApnType==" + info);
			if (!TextUtils.isEmpty(info)) {
				if (info.indexOf("cmwap") >= 0) {
					ApnManager.apnName = "CMWAP";
				} else if (info.indexOf("cmnet") >= 0) {
					ApnManager.apnName = "CMNET";
				} else {
					ApnManager.apnName = "WLAN";
				}
			}
		} else {
			DrawUtil.printLine("Activity_Move getApnType networkInfo ==null");
		}
		if (ApnManager.apnName != null && !"".equals(ApnManager.apnName)) {
			netTypeText.setText(ApnManager.apnName);
			netTypeText.setVisibility(View.VISIBLE);
			if (viewMode == 0) {
				netTypeText.setText("离线播放");
			}
		}
	}

	/**
	 * Lazily creates collectDialog as a plain dialog, sizes its window to 480x300 pixels, shows it
	 * and reveals the bottom seek bar. Returning false leaves the event to other handlers.
	 * onCreateDialog id 5 reuses the same field.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		DrawUtil.logDebug("onOptionsItemSelected");
		if (collectDialog == null) {
			collectDialog = new Dialog(Activity_Move.this, R.style.no_title_dialog);
		}

		WindowManager.LayoutParams localLayoutParams = collectDialog.getWindow()
				.getAttributes();
		localLayoutParams.width = 480;
		localLayoutParams.height = 300;
		collectDialog.getWindow().setAttributes(localLayoutParams);
		collectDialog.show();
		bottomSeekBarMenu.setVisibility(View.VISIBLE);
		return false;
	}

	/**
	 * Only a url extra that differs from the stored url rebuilds the player: the receiver is
	 * unregistered, parseIntent runs and url is updated. The same url only hides the task bar. A
	 * missing url extra makes equals throw, which the catch logs, so nothing is rebuilt.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		firstLaunch = false;
		DrawUtil.logDebug("Activity onNewIntent");
		tempOnlineUrl = intent.getStringExtra("url");
		DrawUtil.logDebug("tempOnlieUrl_1" + tempOnlineUrl);
		DrawUtil.logDebug("tempOnlieUrl_2" + url);
		// The storage check runs before the url comparison, so dialog 20 can appear even for a
		// repeated url.
		if (isStorageFull()) {
			CartoonView.state = 7;
			CartoonView.reloadFlag = false;
			showDialog(20);
		}
		try {
			if (!tempOnlineUrl.equals(url)) {
				unregisterReceiver(batteryReceiver);
				parseIntent(intent);
				url = tempOnlineUrl;
			} else {
				if (taskBarLayout != null) {
					taskBarLayout.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts the system brightness back (ignoring failures) and closes the menu, the recommend
	 * dialog and the exit dialog before the activity leaves the screen.
	 */
	@Override
	protected void onPause() {
		DrawUtil.logDebug("Activity onPause");
		try {
			restoreBrightness();
		} catch (Exception e) {
			
		}
		dismissPopupWindow();
		CartoonView.menuVisible = false;
		if (shareStarted) {
			CartoonView.menuVisible = false;
		}
		firstLaunch = false;
		if (recommendDialog != null) {
			recommendDialog.dismiss();
		}
		
		if( exitDialog != null) {
			exitDialog.dismiss();
		}
		
		super.onPause();
	}

	/**
	 * The recommend and exit dialogs are closed again on restart, in case they were shown after
	 * onPause.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (recommendDialog != null) {
			recommendDialog.dismiss();
		}
		if( exitDialog != null) {
			exitDialog.dismiss();
		}
		DrawUtil.logDebug("Activity onRestart");
	}

	/**
	 * Auto play resumes only when neither the comment dialog nor the exit dialog is open. The
	 * stored player brightness is applied again last, in manual mode, because onPause restored the
	 * system value and mode. A non-numeric stored brightness makes parseInt throw.
	 */
	@Override
	public void onResume() {
		DrawUtil.printLine("Activity onResume Activity onResume Activity onResume===" + isFinishing());
		updateNetworkType();
		stopState = 0;
		if (!commentOpen && !exitDialogOpen) {
			resumeAutoPlay();
		}
		// Any progress or comment dialog left from before the pause is cancelled and dismissed on
		// each resume.
		if (progressDialog != null) {
			DrawUtil.printLine("showProgressDialog showProgressDialog");
			progressDialog.cancel();
			progressDialog.dismiss();
		}
		if (commentDialog != null) {
			commentDialog.cancel();
			commentDialog.dismiss();
		}
		
		dismissPopupWindow();
		
		super.onResume();
		
		
		DrawUtil.printLine("gonepager====" + SettingsPrefs.isPager(this));
		// The task bar view is looked up again from the current content view, which parseIntent
		// may have replaced.
		taskBarLayout = (LinearLayout) findViewById(R.id.showTaskLinLayout);
		// updateOrientation runs only when firstLaunch is true or the left-hand setting is on.
		if (firstLaunch || SettingsPrefs.isLeft(this)) {
			updateOrientation();
		}
		DrawUtil.printLine("LightHelper.getCartoonPlayerBrightness="
				+ BrightnessHelper.getSavedBrightness(this));
		if (BrightnessHelper.isAutoBrightness(getContentResolver())) {
			BrightnessHelper.setManualBrightnessMode(this);
			brightnessChanged = true;
		}
		// The player's brightness setting is stored as text and is applied only when it is present
		// and not empty.
		if (SettingsPrefs.getBrightness(this) != null
				&& !"".equals(SettingsPrefs.getBrightness(this))) {
			int brightness = Integer
					.parseInt(SettingsPrefs.getBrightness(this));
			BrightnessHelper.setSystemBrightness(getContentResolver(),
					brightness);
			BrightnessHelper.applyWindowBrightness(this, brightness);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		DrawUtil.logDebug("Activity onStart");
	}

	/**
	 * The menu popup survives onStop only when stopState is 1, which shareToSms sets. The auto
	 * play delay dialog is always closed, and CartoonView.menuVisible is cleared.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		DrawUtil.logDebug("Activity onStop");
		
		if (stopState != 1) {
			dismissPopupWindow();
		}
		if (autoPlayDialog != null && autoPlayDialog.isShowing()) {
			autoPlayDialog.dismiss();
		}
		CartoonView.menuVisible = false;
	}

	/**
	 * Each call starts a new RecommendLoaderThread; onKeyDown calls it every time Back opens the
	 * exit dialog.
	 */
	public static void loadRecommends() {
		new RecommendLoaderThread().start();
	}

	/**
	 * Averages the per-page flip times stored in pageLoadTimes and returns milliseconds as an int.
	 * With an empty or null map, count stays 0 and the division throws ArithmeticException. The
	 * empty catch swallows it, so the result is 0. Values must be Long, or the cast throws and the
	 * result is also 0. Example: entries 1200 and 1800 give 3000 / 2 = 1500.
	 */
	public static int getAverageFlipTime() {
		int average = 0;
		try {
			long totalTime = 0l;
			long count = 0l;
			if (pageLoadTimes != null && !pageLoadTimes.isEmpty()) {
				for (Iterator it = pageLoadTimes.entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					Long time = (Long) entry.getValue();
					totalTime += time;
					count++;
				}
			}
			average = (int) (totalTime/count);
			DrawUtil.logDebug("tempTime-------------约" + totalTime/count/1000 + "秒");
		} catch (Exception e) {	
			
		}
		return average;
	}
	
}
