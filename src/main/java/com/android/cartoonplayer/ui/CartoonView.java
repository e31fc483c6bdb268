/*
 * A custom View that plays a paged comic as a state machine run from onDraw, where each invalidate
 * advances one step. The static state field picks the phase: 0 starts up, 999 starts the download,
 * 7 shows one bitmap, 9 reads, and 10 hands control back to the activity. Within reading,
 * stepState picks the sub-step. Keys, touches and handleCommand are all turned into a key code in
 * pendingCommand, which the next onDraw consumes. Reading keeps a window of loaded scenes in the
 * five-slot pageTasks array, addressed by currentPage - leftSceneId, and loads one more scene at a
 * time through pageTask. Much of the state is static and shared with Activity_Move, which gets
 * progress and navigation messages through its messageHandler.
 */
package com.android.cartoonplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.ResultEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class CartoonView extends View{
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * Height kept below the picture for the loading icon; the first state-0 draw lowers it to 25
	 * on any screen that is not 480 pixels wide.
	 */
	public static int bottomMargin = 50;
	/**
	 * Set by the first state-0 draw: 1 when screenWidth is exactly 480 and 0.5 otherwise; it
	 * scales the 36-pixel icon frames, so a 0.5 scale gives an 18-pixel icon.
	 */
	public static float densityScale;
	public static String cachePath = "";
	public static String currentUrl;
	public static String lastUrl = "";
	public static String lastTitle = "";
	/**
	 * Zero-based index of the scene on screen; the page number shown to the user and sent out is
	 * currentPage + 1.
	 */
	public static int currentPage = 0;
	/**
	 * Index of the page whose scene is being fetched for a flip; it keys the timing stored in
	 * Activity_Move.pageLoadTimes once that scene arrives, and is then reset to 0.
	 */
	public static int pendingPage = 0;
	public static boolean reloadFlag;
	public static boolean initialized = true;
	public static int counter = 0;
	public static String bookTitle = "";
	public static int defaultWidth = 320;
	public static boolean enabledFlag = true;
	public static boolean paused = false;
	public static boolean uiHidden = false;
	public static boolean sceneChanging = false;
	/**
	 * Download manager for the open book, replaced in state 999; the length of its dataPositions
	 * array is the page count used for every bound check while reading.
	 */
	public static DownloadTaskManager bookData;
	public static boolean needsRedraw = false;
	public static boolean menuVisible = false;
	public static boolean savedMenuVisible = false;
	/**
	 * Time of the last flip or command; in stepState 4, an open menu with no action for
	 * idleDelayMs queues the right key.
	 */
	public static long lastActionTime = 0;
	/**
	 * One player shared by every unit's sound; stopSound releases it and sets it back to null.
	 */
	private static MediaPlayer soundPlayer = null;
	/**
	 * Top-level phase read by onDraw; change it through setState so that the new phase runs its
	 * one-time setup.
	 */
	public static int state = 0;
	public static long idleDelayMs = 1500;
	public static boolean shareInProgress = false;
	/**
	 * The three speed arrays are parallel: index i gives the long label, the short label and a
	 * timeout in milliseconds (3000, 5000 or 8000).
	 */
	public static String[] speedLabelsFull = { "快速(建议网络优选择)",
			"中速(建议网络中选择)", "慢速(建议网络一般选择)" };
	public static String[] speedLabels =
	{ "快速", "中速", "慢速" };
	public static long[] speedTimeouts =
	{ 3000, 5000, 8000 };
	public static long lastSwipeTime = 0;
	/**
	 * -1 after resetAutoScroll; in portrait, any other value lets 15 seconds without a swipe
	 * switch autoScrollMode from 0 to 1.
	 */
	public static int autoScrollState = -1;
	/**
	 * Reset to 0 by resetAutoScroll unless it holds 3, which is kept.
	 */
	public static int autoScrollMode = 0;
	public static boolean pendingRedraw = false;
	public static boolean waitingNextBook = false;
	/**
	 * When true, the next stepState 4 draw sends the page and page count to handler; it stays true
	 * until that message can be sent.
	 */
	public static boolean seekBarDirty = true;
	public static Canvas drawCanvas;
	public static Paint textPaint;
	public static Bitmap currentBitmap;
	public static Bitmap prevArrowBitmap;
	public static Bitmap nextArrowBitmap;
	/**
	 * Static reference to the hosting activity, set by each constructor and cleared by
	 * resetForPage; most UI calls here go through it.
	 */
	public static Activity_Move parentActivity;
	/**
	 * Position of the latest touch event that was not a release; it is -1 after a release in state
	 * 9 and after resetForPage.
	 */
	static int touchX;
	static int touchY;
	FrameAnimator renderer;
	GestureDetector gestureDetector;
	Handler updateHandler;
	private InvalidateHandler tickHandler;
	/**
	 * Receives the seek-bar update and the no-next-content message; it stays null until setHandler
	 * is called.
	 */
	public Handler handler;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	long lastTick = 0L;
	long tickDelayMs = 30L;
	private boolean firstLaunch = true;
	int loadedPosition = -1;
	int stepState = 0;
	int menuSelection = 0;
	boolean needsInit = true;
	/**
	 * 999 means no command; any other value is an Android key code that the next onDraw carries
	 * out and then resets.
	 */
	public int pendingCommand = 999;
	public int lastKeyCode = 999;
	int pendingTapX = -1;
	int pendingTapY = -1;
	public Paint strokePaint = new Paint();
	boolean isActive = true;
	/**
	 * Loader for the one scene being fetched beyond the window; once loaded, stepState 4 moves it
	 * into pageTasks and sets it to null.
	 */
	SceneLoader pageTask;
	/**
	 * Window of loaded scenes: slot k holds scene leftSceneId + k, so the scene on screen is slot
	 * currentPage - leftSceneId.
	 */
	SceneLoader[] pageTasks = new SceneLoader[5];
	/**
	 * leftSceneId is the scene in slot 0 and rightSceneId the last loaded scene; loadedWeight is
	 * the sum of unitCount over the window and is held near 5 by stepState 4.
	 */
	int leftSceneId = 0;
	int rightSceneId = 0;
	int loadedWeight = 0;
	int targetScene = 0;
	int spareCounter = 0;
	/**
	 * Set when a flip has to wait for a scene outside the window; the flip finishes in stepState 4
	 * when the loader for that side completes.
	 */
	boolean loadingLeft = false;
	boolean loadingRight = false;
	boolean flagS = false;
	boolean flagT = false;
	public int selectedIndex = -1;
	public int selectedCount = 0;
	public String lastText = "";
	public String pendingText = "";
	public String extraText = "";
	public int extraCounter = 0;
	public int scrollDeltaX = 0;
	public int scrollDeltaY = 0;
	String fullUrl = "";
	PointF downPoint = new PointF();
	PointF scrollOffset = new PointF();
	int touchActive = 0;
	int touchMoved = 0;
	public long lastFlipTime = 0L;
	/**
	 * Alpha of the task bar background: 255 is full, and -1 means the bar is hidden and the bottom
	 * layout shows instead.
	 */
	public int alphaLevel = 0;
	/**
	 * Portrait idle time, in milliseconds, before auto scroll moves from mode 0 to mode 1.
	 */
	public final int timeoutMs = 15000;
	/**
	 * Time after the last applyAlpha(255) before the task bar starts to fade.
	 */
	public final int hideDelayMs = 1000;
	public int intShowC = 0;
	public int intShowProgress = 0;
	/**
	 * Page to open, one-based, when enterReadMode runs with jumpFromSource set.
	 */
	int jumpSourcePage = 0;
	boolean jumpFromSource = false;
	int tempSoundTimes = 0;
	/**
	 * True until the first stepState 4 draw fills in the page label, page numbers and seek bar
	 * range; after that seekBarDirty drives updates.
	 */
	boolean seekBarPending = true;
	public int longPressX;
	public int longPressY;

	/**
	 * Setting needsInit makes the next onDraw in the new state run that state's one-time setup
	 * block; loadedPosition goes back to -1 as well.
	 */
	public void setState(int newState) {

		needsInit = true;
		loadedPosition = -1;
		CartoonView.state = newState;

	}

	/**
	 * Switches to reading; with jumpFromSource set, it opens jumpSourcePage through openScene,
	 * raising any value of 0 or less to 1.
	 */
	public final void enterReadMode() {
		setState(9);
		DrawUtil.printLine("BJumpSource=" + jumpFromSource + " jumpSourcePage=" + jumpSourcePage);
		if (jumpFromSource) {
			if (jumpSourcePage <= 0)
				jumpSourcePage = 1;
			openScene(jumpSourcePage);
		}
	}

	/**
	 * Codes 0 and 1 queue a left or right flip for the next draw, 3 submits the page, 5 shares a
	 * screenshot, 7 toggles the menu, 6 tears down to state 10, and 99 shows a toast. Any other
	 * code does nothing, and exceptions are only printed.
	 */
	public final void handleCommand(int commandCode) {
		try {
			switch (commandCode) {
			// Only the key code is queued here; the flip itself runs in onDraw, so it is subject
			// to the same phase -3 check as a key press.
			case 1:
				pendingCommand = KeyEvent.KEYCODE_DPAD_RIGHT;
				lastActionTime = System.currentTimeMillis();
				resetAutoScroll();
				return;
			case 0:
				pendingCommand = KeyEvent.KEYCODE_DPAD_LEFT;
				lastActionTime = System.currentTimeMillis();
				resetAutoScroll();
				return;
			case 3: // 增加书签
				try {
					Activity_Move.bookmarkStartTime = System.currentTimeMillis();
					// Sends the channel, opus and content IDs, the one-based page and the length
					// of bookData.headerBytes; a non-null result has its data saved in postInfo
					// and message 6 sent to the activity.
					ResultEntity result = CommunicateUtil.queryResultByCode(Integer.parseInt(Activity_Move.channelId), Activity_Move.opusId, Activity_Move.contentId, currentPage + 1, bookData.headerBytes.length);
					Toast.makeText(parentActivity, "书签已提交……", Toast.LENGTH_SHORT).show();
					if (result != null) {
						Activity_Move.postInfo = result.getData();
						Log.d("playerlog", "提交书签的时候的时候托座返回的数据=" + Activity_Move.postInfo);
						Message message = new Message();
						message.what = 6;
						Activity_Move.messageHandler.sendMessage(message);
					} else {
						Log.d("playerlog", "在提交书签的时候托座返回的数据为空（null）");
					}
				} catch (Exception e) {
					Log.d("playerlog", "提交书签的时候出现问题了！！！");
					e.printStackTrace();
				}
				return;
			case 5: // 共享漫画
				try {
					Date date = Calendar.getInstance().getTime();
					// getYear counts from 1900 and getMonth from 0, which is why 1900 and 1 are
					// added; the fields are joined without padding to form the file name.
					String s = "/sdcard/CMDM/Cache/" + "mms/" + (date.getYear() + 1900) + (date.getMonth() + 1) + date.getDate() + date.getHours() + date.getMinutes() + date.getSeconds() + ".jpg";
					File file = new File(s);
					try {
						// The old cache is destroyed first so that buildDrawingCache captures what
						// the layout shows now, not an earlier frame.
						parentActivity.cartoonViewLayout.destroyDrawingCache();
						parentActivity.cartoonViewLayout.buildDrawingCache(); // 启用DrawingCache并创建位图
						Bitmap bitmap = parentActivity.cartoonViewLayout.getDrawingCache();
						File filedirs = new File("/sdcard/CMDM/Cache/");
						if (!filedirs.exists()) {
							// mkdir creates only one level, so the Cache folder is made before its
							// mms subfolder.
							filedirs.mkdir();
						}
						File filedir = new File("/sdcard/CMDM/Cache/" + "mms");
						if (!filedir.exists()) {
							filedir.mkdir();
						}
						DrawUtil.printLine("filedir.exists()===" + filedir.exists());
						System.out.println("ss==" + s);
						DrawUtil.printLine("chuangjian=" + file.createNewFile());
						FileOutputStream fos = new FileOutputStream(file);
						try {
							// JPEG quality 80; flush runs only when compress succeeds, and the
							// finally block closes the stream either way.
							if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
								fos.flush();
							}
						} finally {
							fos.close();
						}
						try {
							bitmap.recycle();
						} catch (Exception e) {
						}
						Uri mUri = Uri.fromFile(file);
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_STREAM, mUri);
						intent.setType("image/jpg");
						intent.putExtra("sms_body", parentActivity.getString(R.string.smsString));
						// The menu state is saved in savedMenuVisible and the menu hidden before
						// the share activity starts, with shareInProgress marking that a share is
						// open.
						savedMenuVisible = menuVisible;
						menuVisible = false;
						shareInProgress = true;
						parentActivity.startActivity(intent);

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			case 7:
				menuVisible = (!menuVisible);
				return;
			case 6:
				// Stops the download, releases the pending loader and every window slot, and drops
				// the pageTasks array. It then recycles the transition bitmaps and moves to state
				// 10, whose draw sends message 2.
				if (bookData != null) {
					bookData.stopTask();
				}
				if (pageTask != null) {
					pageTask.release();
					pageTask = null;
				}
				if (pageTasks != null) {
					for (int idx = 0; idx < pageTasks.length; idx++) {
						if (pageTasks[idx] != null) {
							pageTasks[idx].release();
							pageTasks[idx] = null;
						}
					}
					pageTasks = null;
				}
				TransitionRenderer.recycleBitmaps();
				setState(10);
				return;
			case 99:
				Toast.makeText(parentActivity, "投票成功，谢谢您的支持", Toast.LENGTH_SHORT).show();
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Opens a scene by its one-based number, with 0 treated as 1. It releases all loaders and
	 * shrinks the window to just that scene. For example, openScene(4) gives currentPage,
	 * leftSceneId and rightSceneId 3, with a loader for scene 3 and stepState 2, which waits for
	 * it.
	 */
	public final void openScene(int sceneNo) {
		sceneChanging = true;
		Message message = new Message();
		message.what = 5;
		// Message 5 reaches the activity before any loader is released.
		Activity_Move.messageHandler.sendMessage(message);
		if (sceneNo == 0)
			sceneNo = 1;
		if (pageTask != null) {
			pageTask.release();
			pageTask = null;
		}
		if (pageTasks != null) {
			for (int idx = 0; idx < pageTasks.length; idx++) {
				if (pageTasks[idx] != null) {
					pageTasks[idx].release();
					pageTasks[idx] = null;
				}
			}
		}
		targetScene = sceneNo;
		currentPage = targetScene - 1;
		leftSceneId = currentPage;
		rightSceneId = leftSceneId;
		loadedWeight = 0;
		// The book's own position is looked up by the zero-based index, passed as a string.
		bookData.currentPage = bookData.indexOfPage("" + (targetScene - 1));
		pageTask = new SceneLoader(rightSceneId, this);
		Log.d("playerlog", "intSceneP=" + currentPage + "&&&&&intSceneBID=" + leftSceneId + "&&&&intUnitP=");
		stepState = 2;
	}

	/**
	 * Sets up the handlers, paints and gesture detector, resets the phase to 0 and posts message 2
	 * to tickHandler, so control does not depend on a first draw alone.
	 */
	public CartoonView(Activity_Move base) {
		super(base);
		this.updateHandler = new ShowDialogHandler(this);
		tickHandler = new InvalidateHandler(this);
		textPaint.setARGB(255, 0, 0, 0);
		textPaint.setTextSize(DisplaySettings.textSize);
		strokePaint.setARGB(255, 0, 0, 0);
		strokePaint.setTextSize(DisplaySettings.textSize);
		parentActivity = base;
		this.setFocusable(true);

		CartoonView.state = 0;
		reloadFlag = true;
		Message message = new Message();
		message.what = 2;
		DrawUtil.printLine("send  handleMessage: ===================");
		tickHandler.sendMessage(message);

		gestureDetector = new GestureDetector(new CartoonGestureListener(this));

		menuVisible = false;
		uiHidden = false;

		this.setFocusableInTouchMode(true);
	}

	/**
	 * Delegates with a defStyle of 0.
	 */
	public CartoonView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The context must be an Activity_Move, because the cast throws otherwise; defStyle is not
	 * passed to super. Apart from that, the setup matches the Activity_Move constructor.
	 */
	public CartoonView(Context parentContext, AttributeSet attributeSet, int defStyle) {
		super(parentContext, attributeSet);
		this.updateHandler = new ShowDialogHandler(this);
		tickHandler = new InvalidateHandler(this);
		textPaint.setARGB(255, 0, 0, 0);
		textPaint.setTextSize(DisplaySettings.textSize);
		strokePaint.setARGB(255, 0, 0, 0);
		strokePaint.setTextSize(DisplaySettings.textSize);
		parentActivity = (Activity_Move) parentContext;
		this.setFocusable(true);
		CartoonView.state = 0;
		reloadFlag = true;
		Message message = new Message();
		message.what = 2;
		DrawUtil.printLine("CartoonView send  handleMessage: ===================");
		tickHandler.sendMessage(message);

		gestureDetector = new GestureDetector(new CartoonGestureListener(this));

		menuVisible = false;
		uiHidden = false;

		this.setFocusableInTouchMode(true);
	}

	/**
	 * Restarts the swipe timer, marks auto scroll idle with -1, returns mode to 0 unless it is 3,
	 * and sends message 5 to the activity.
	 */
	public static void resetAutoScroll() {
		CartoonView.lastSwipeTime = System.currentTimeMillis();
		CartoonView.autoScrollState = -1;
		if (CartoonView.autoScrollMode != 3) {
			CartoonView.autoScrollMode = 0;
		}
		Message message = new Message();
		message.what = 5;
		Activity_Move.messageHandler.sendMessage(message);
	}

	/**
	 * Clears static view state for a new page: menu flags, touch position, canvas and arrow
	 * bitmaps. It gives textPaint a new Paint, turns off the transition effect and drops the
	 * activity reference, so the next constructor must set parentActivity again.
	 */
	public static void resetForPage(int pageNum) {
		DrawUtil.printLine("CartoonView page==" + pageNum);
		CartoonView.currentPage = pageNum;
		CartoonView.menuVisible = false;
		CartoonView.uiHidden = false;
		reloadFlag = true;
		CartoonView.touchX = -1;
		CartoonView.touchY = -1;
		drawCanvas = null;
		CartoonView.textPaint = new Paint();
		TransitionRenderer.effectActive = false;
		CartoonView.prevArrowBitmap = null;
		CartoonView.nextArrowBitmap = null;

		CartoonView.parentActivity = null;

	}

	/**
	 * Plays a unit's sound only when soundTimes is positive, soundFile is non-empty and nothing is
	 * playing, so a running sound is never cut off here. Any failure is printed and ignored.
	 */
	private static void playSound(TransitionRenderer unit) {
		DrawUtil.printLine("intSoundTimes=" + unit.soundTimes);
		if (unit.soundTimes > 0) {
			DrawUtil.printLine("soundFile=" + unit.soundFile);
			if (unit.soundFile != null && unit.soundFile.length() > 0) {

				DrawUtil.printLine("isSoundFinish=" + isSoundPlaying());
				if (!isSoundPlaying()) {
					String filePath = unit.soundFile;
					Log.d("playerlog", "play");
					try {
						// A name without the cache root is looked up in the chapter's tmp folder.
						// A player kept from an earlier sound is reset and given the new source.
						if (soundPlayer == null) {
							soundPlayer = new MediaPlayer();
							if (!filePath.startsWith("/sdcard/CMDM/Cache/")) {
								filePath = "/sdcard/CMDM/Cache/" + bookData.chapterId +"/tmp/"+ filePath;
								soundPlayer.setDataSource(filePath);
								Log.d("playerlog", "(play==null)!filePath.startsWith(FileWriteTask.root)");
							} else {
								soundPlayer.setDataSource(filePath);
								Log.d("playerlog", "(play==null)filePath.startsWith(FileWriteTask.root)");
							}
							// prepare is the blocking call, so start runs only once the file is
							// ready.
							soundPlayer.prepare();
							soundPlayer.setLooping(false);
							soundPlayer.start();
						} else {
							soundPlayer.reset();
							soundPlayer.setDataSource(filePath.startsWith("/sdcard/CMDM/Cache/") ? filePath : "/sdcard/CMDM/Cache/" + bookData.chapterId + "/tmp/" + filePath);
							soundPlayer.prepare();
							soundPlayer.start();
							Log.d("playerlog", "(play!=null)");
						}
					} catch (Exception e) {
						System.out.println("12346jjggjf::::::::::::::" + e.toString());
					}

				}
			}
		}

	}

	public static void resetPage() {
		CartoonView.currentPage = 0;
	}

	/**
	 * The rightHanded flag picks which of two drawables is decoded; the result is stored in
	 * currentBitmap and also returned, and it is null if decoding threw.
	 */
	private Bitmap loadHintBitmap() {
		if (Activity_Move.rightHanded) {
			CartoonView.currentBitmap = decodeBitmap(R.drawable.gesture_left);
		} else {
			CartoonView.currentBitmap = decodeBitmap(R.drawable.loading_page);
		}
		return CartoonView.currentBitmap;
	}

	/**
	 * A value of 1 shows the next-page progress (unless the loading view is up) and hides the
	 * buttons and bottom layout. Any other value reverses this and calls applyAlpha(255), which
	 * also restarts the fade timer. Failures are printed.
	 */
	private void setProgressVisible(int showStatus) {
		DrawUtil.logDebug("setProGress" + showStatus);
		try {
			if (showStatus == 1) {
				DrawUtil.printLine("Activity_Move_current" + Activity_Move.currentPage);
				if(!Activity_Move.loadingVisible){
					DrawUtil.logDebug("progressbarNext:show");
					parentActivity.progressNext.setVisibility(View.VISIBLE);
					Activity_Move.progressShowing = true;
					parentActivity.tipView.setVisibility(View.GONE);
					parentActivity.bottomSeekBarMenu.setVisibility(View.GONE);
				}
				if (parentActivity.progressText != null) {
					parentActivity.progressText.setVisibility(View.VISIBLE);
				}
				parentActivity.pageButton.setVisibility(View.GONE);
				parentActivity.returnButton.setVisibility(View.GONE);
				parentActivity.menuButton.setVisibility(View.GONE);
				if (parentActivity.playBotLayout != null) {
					parentActivity.playBotLayout.setVisibility(View.GONE);
				}

			} else {
				parentActivity.progressNext.setVisibility(View.GONE);
				Activity_Move.progressShowing = false;
				if (parentActivity.progressText != null) {
					parentActivity.progressText.setVisibility(View.GONE);
				}
				parentActivity.pageButton.setVisibility(View.VISIBLE);
				parentActivity.returnButton.setVisibility(View.VISIBLE);
				parentActivity.menuButton.setVisibility(View.VISIBLE);
				if (parentActivity.playBotLayout != null) {
					parentActivity.playBotLayout.setVisibility(View.VISIBLE);
				}

				applyAlpha(255);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false both when no player exists and when isPlaying throws.
	 */
	private static boolean isSoundPlaying() {
		try {
			if (soundPlayer != null) {
				return soundPlayer.isPlaying();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Called before every flip and when a scene first finishes loading, so a unit's sound never
	 * carries over to the next unit.
	 */
	private static void stopSound() {
		Log.d("playerlog", "right stopSound");
		try {
			if (soundPlayer != null) {
				// The player is released after stop, so the next playSound creates a new player
				// with a new source.
				soundPlayer.stop();
				soundPlayer.release();
				soundPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			soundPlayer.release();
			soundPlayer = null;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		DrawUtil.printLine("onDraw onDraw onDraw onDraw onDraw state=" + CartoonView.state);
		// The canvas is kept in the static drawCanvas before any drawing, since helpers here such
		// as ByteUtil.fillRect take no canvas argument. The whole body sits in a try block that
		// prints the state and stepState on failure.
		CartoonView.drawCanvas = canvas;
		super.onDraw(drawCanvas);
		try {
			int x2, i;
			switch (CartoonView.state) {
			case 0:
				if (needsInit) {
					DrawUtil.printLine("CartoonView state ：LOADING");
					needsInit = false;
					DrawUtil.printLine("CartoonView SCREENWIDTH=" + CartoonView.screenWidth);
					DrawUtil.printLine("CartoonView SCREENHEIGHT" + CartoonView.screenHeight);
					DrawUtil.printLine("CartoonView 1=");

					// Only a width of exactly 480 chooses mode 1 at full scale; any other width,
					// including 0, chooses mode 0 at half scale.
					switch (CartoonView.screenWidth) {
					case 480:
						DisplaySettings.setMode(1);
						Log.d("CartoonView", "iD_beishu = 1.0f");
						CartoonView.densityScale = 1;
						break;
					default:
						DisplaySettings.setMode(0);
						CartoonView.densityScale = 0.5f;
						bottomMargin = 25;
					}

					this.renderer = new FrameAnimator();
					this.renderer.start();
					CartoonView.currentBitmap = null;
					CartoonView.currentBitmap = loadHintBitmap();

					stepState = 0;
					this.pendingCommand = 999;

					DrawUtil.printLine("CartoonView 4=");
				}
				DrawUtil.printLine("CartoonView 5=");
				DrawUtil.printLine("CartoonView q1" );

				DrawUtil.printLine("CartoonView intStateStep==" + this.stepState);
				// stepState counts draws in this phase: with stepState 0 after setup, the draws
				// seeing 0 to 7 take the default branch, and the ninth draw, seeing 8, moves to
				// state 999.
				switch (this.stepState) {
				case 8:
					setState(999);
					Log.d("CartoonView", "==============================updateState(999)==========================");

					break;
				default:
					Activity_Move.messageHandler.obtainMessage(1710, (this.stepState + 30) + "%");

					DrawUtil.printLine("CartoonView Activity_Move.UPDATE_PROGRESSNUM");

				}
				this.stepState += 1;
				DrawUtil.printLine("CartoonView intStateStep==" + this.stepState);

				break;
			case 10: {
				// Posts message 2 to the activity on every draw in this state and draws nothing.
				Message message = new Message();
				message.what = 2;
				Activity_Move.messageHandler.sendMessage(message);
				return;
			}
			case 7:// 分包加载数据
				if (this.needsInit) {
					this.needsInit = false;
					this.pendingCommand = 999;
				}

				getWidth();
				CartoonView.currentBitmap.getWidth();
				getWidth();
				CartoonView.currentBitmap.getWidth();

				// State 7 draws only currentBitmap, scaled to the whole canvas; this code never
				// leaves state 7 by itself.
				DrawUtil.drawBitmapFull(canvas, CartoonView.currentBitmap);
				break;
			case 9:
				// One-time setup on entering reading: it restarts the sub-steps at 0, clears any
				// queued command, reloads the hint image and starts a new FrameAnimator.
				if (this.needsInit) {
					DrawUtil.printLine("READ start ---");

					this.needsInit = false;
					this.stepState = 0;
					this.pendingCommand = 999;
					CartoonView.currentBitmap = loadHintBitmap();
					this.renderer = new FrameAnimator();
					this.renderer.start();
				}

				if (this.stepState == 0) {
					DrawUtil.printLine("READ intStateStep==0 ---");

					// A saved page beyond the book is clamped to the last index; for example, 12
					// pages and currentPage 20 give 11.
					if (currentPage > bookData.dataPositions.length - 1) {
						currentPage = bookData.dataPositions.length - 1;
					}
					// A saved position past page 0 goes through openScene. openScene also sets
					// stepState 2 and creates pageTask, which is released before the lines that
					// follow create that pageTask a second time.
					if (currentPage > 0) {
						openScene(currentPage + 1);

					}
					leftSceneId = currentPage;
					rightSceneId = leftSceneId;
					loadedWeight = 0;

					DrawUtil.printLine("ww12");
					if (pageTask != null)
						pageTask.release();
					// The window restarts as the single scene rightSceneId; stepState 2 then waits
					// for this loader.
					pageTask = new SceneLoader(rightSceneId, this);
					stepState = 2;
				}
				// Repeats on each draw until the loader reports loaded, which moves it to slot 0
				// and goes to stepState 4, or failed, which goes to stepState 3.
				if (this.stepState == 2) {
					DrawUtil.logDebug("isLeftHandGestrue:" + Activity_Move.rightHanded);
					CartoonView.currentBitmap = loadHintBitmap();
					setProgressVisible(1);
					DrawUtil.printLine("bOK = " + pageTask.loaded);
					if ((pageTask != null) && pageTask.loaded) {
						stopSound();
						Log.d("playerlog", "跳转后从这边进来（intStateStep == 2）");

						pageTasks[0] = pageTask;
						pageTask = null;
						loadedWeight += pageTasks[0].unitCount;
						stepState = 4;
						setProgressVisible(0);
						applyAlpha(255); // 初始页面亮度
						lastActionTime = System.currentTimeMillis();
						resetAutoScroll();

					}
					if ((pageTask != null) && pageTask.failed) {
						DrawUtil.printLine("c ---");

						stepState = 3;
					}

					DrawUtil.printLine("READ intStateStep==2 end--------------");

				}

				if (this.stepState == 4) {
					Activity_Move.loadingVisible = false;
					Activity_Move.showExitMenu = true;
					// A finished loader joins the window: a scene id not above rightSceneId is the
					// scene to the left, and any other is the next scene to the right.
					if ((this.pageTask != null) && (this.pageTask.loaded)) {
						DrawUtil.printLine("  2");
						DrawUtil.printLine("只有在跳转的时候才进来的-----------------------------------------------");

						if (this.pageTask.sceneId <= this.rightSceneId) {

							// Shifts slots one place to the right, so slot 4's entry is
							// overwritten, and puts the new left scene in slot 0.
							for (i = this.pageTasks.length - 1; i > 0; i--) {
								this.pageTasks[i] = this.pageTasks[(i - 1)];
							}
							this.pageTasks[0] = this.pageTask;
							this.pageTask = null;

							this.loadingLeft = false;
							this.leftSceneId -= 1;
							// Stepping back one scene: the new scene sits at pageTasks[0] after
							// the shift, so leftSceneId drops by one before currentPage is
							// reduced. Index currentPage - leftSceneId then still points at the
							// scene that was showing. Its first unit's phase is set to
							// effectTime * 2 before the page moves.
							x2 = this.pageTasks[(this.currentPage - 1 - this.leftSceneId)].units[0].startX;
							this.pageTasks[(this.currentPage - this.leftSceneId)].units[0].phase = this.pageTasks[(this.currentPage - this.leftSceneId)].units[0].effectTime * 2;
							this.currentPage -= 1;
							this.loadedWeight += this.pageTasks[0].unitCount;
							playSound(this.pageTasks[(this.currentPage - this.leftSceneId)].units[0]);

							Message message = new Message();
							message.what = 12;
							Activity_Move.messageHandler.sendMessage(message);

							DrawUtil.logDebug("Left 第" + pendingPage + "页结束加载");
							Activity_Move.pageLoadEnd = System.currentTimeMillis();
							// Timing for the scene that just arrived: end minus start plus 30 ms,
							// so a start at 1000 and an end at 1450 stores 480 under pendingPage.
							long temp = Activity_Move.pageLoadEnd - Activity_Move.pageLoadStart + 30;
							DrawUtil.logDebug("Left 第" + pendingPage + "页用了" + temp + "毫秒");
							Activity_Move.pageLoadTimes.put(pendingPage, temp);
							pendingPage = 0;
							Activity_Move.pageLoadStart = 0;
							Activity_Move.pageLoadEnd = 0;
							seekBarDirty = true;

						} else {
							this.rightSceneId += 1;

							// The new right scene goes to the slot after the old rightSceneId,
							// relative to leftSceneId.
							this.pageTasks[(this.rightSceneId - this.leftSceneId)] = this.pageTask;
							this.pageTask = null;

							DrawUtil.printLine("进入了右边新场景===========");

							this.loadedWeight += this.pageTasks[(this.rightSceneId - this.leftSceneId)].unitCount;
							Log.d("playerlog", "intSceneP - intSceneBID=" + (this.currentPage - this.leftSceneId));
							// If a right flip was waiting on this scene, it completes now: the
							// current unit gets phase effectTime * 2, the scene's index goes back
							// to 0, currentPage advances and the new unit's sound plays.
							if (this.loadingRight) {

								this.loadingRight = false;
								x2 = this.pageTasks[(this.currentPage + 1 - this.leftSceneId)].units[0].startX;
								this.pageTasks[(this.currentPage - this.leftSceneId)].units[this.pageTasks[(this.currentPage - this.leftSceneId)].currentIndex].phase = this.pageTasks[(this.currentPage - this.leftSceneId)].units[this.pageTasks[(this.currentPage - this.leftSceneId)].currentIndex].effectTime * 2;
								this.pageTasks[(this.currentPage - this.leftSceneId)].currentIndex = 0;
								this.currentPage += 1;

								playSound(this.pageTasks[(this.currentPage - this.leftSceneId)].units[this.pageTasks[(this.currentPage - this.leftSceneId)].currentIndex]);
								Message message = new Message();
								message.what = 12;
								Activity_Move.messageHandler.sendMessage(message);

								DrawUtil.logDebug("Right 第" + pendingPage + "页结束加载");
								Activity_Move.pageLoadEnd = System.currentTimeMillis();
								long temp = Activity_Move.pageLoadEnd - Activity_Move.pageLoadStart + 30;
								DrawUtil.logDebug("Right 第" + pendingPage + "页用了" + temp + "毫秒");
								Activity_Move.pageLoadTimes.put(pendingPage, temp);
								pendingPage = 0;
								Activity_Move.pageLoadStart = 0;
								Activity_Move.pageLoadEnd = 0;
								seekBarDirty = true;

							}
						}
					}

					// Keeps only one loaded scene before the current one: with leftSceneId 3 and
					// currentPage 5, scene 3 leaves the window, its units are subtracted and
					// leftSceneId becomes 4.
					if (this.currentPage - this.leftSceneId > 1) {
						this.loadedWeight -= this.pageTasks[0].unitCount;

						for (i = 0; i < this.pageTasks.length - 1; i++) {
							this.pageTasks[i] = this.pageTasks[(i + 1)];
						}
						this.leftSceneId += 1;
					}

					// While loading to the left with 5 or more units held and at least two scenes
					// right of leftSceneId, the rightmost scene is released to make room.
					if ((this.loadedWeight >= 5 * 1) && (this.rightSceneId > this.leftSceneId + 1) && (this.loadingLeft)) {
						this.loadedWeight -= this.pageTasks[(this.rightSceneId - this.leftSceneId)].unitCount;

						this.pageTasks[(this.rightSceneId - this.leftSceneId)].release();
						this.pageTasks[(this.rightSceneId - this.leftSceneId)] = null;
						this.rightSceneId -= 1;
					}

					// Under 5 units with no loader busy, one more scene is requested on the side
					// given by loadingLeft, never below 0 or past the last page.
					if ((this.loadedWeight < 5 * 1) && (this.pageTask == null)) {
						if (this.loadingLeft) {
							if (this.leftSceneId > 0)
								this.pageTask = new SceneLoader(this.leftSceneId - 1, this);
						} else if (this.rightSceneId < this.bookData.dataPositions.length - 1)
							this.pageTask = new SceneLoader(this.rightSceneId + 1, this);
					}
					// When the current scene is the rightmost loaded one, the next scene is
					// requested whatever the weight, so a right flip can usually step without
					// waiting.
					if ((!this.loadingLeft) && (this.currentPage == this.rightSceneId) && (this.pageTask == null) && (this.rightSceneId < this.bookData.dataPositions.length - 1))
						this.pageTask = new SceneLoader(this.rightSceneId + 1, this);

					if ((this.loadingLeft) && (this.pageTask == null) && (this.leftSceneId > 0)) {
						this.pageTask = new SceneLoader(this.leftSceneId - 1, this);

					}

					// A failed loader stops reading in stepState 5, which draws the download
					// failure text.
					if ((this.pageTask != null) && (this.pageTask.failed))
						this.stepState = 5;
				}

				if (this.stepState == 0) {
					ByteUtil.fillRect(0, 0, this.getWidth(), this.getHeight(), 0);
					DrawUtil.drawBitmapOffset(CartoonView.currentBitmap, (this.getWidth() - CartoonView.currentBitmap.getWidth()) / 2, (this.getHeight() - CartoonView.currentBitmap.getHeight()) / 2, 0, 0, CartoonView.currentBitmap.getWidth(), CartoonView.currentBitmap.getHeight());

					// The icon is centred across the screen: with a width of 320 and a scale of
					// 0.5, the 18-pixel icon gets x = (320 - 18) / 2 = 151.
					float iconX = ((CartoonView.screenWidth - 36.0F * CartoonView.densityScale) / 2.0F);
					float iconY = CartoonView.screenHeight + (CartoonView.bottomMargin - 36 * CartoonView.densityScale) / 2;
					float iconWidth = 36 * CartoonView.densityScale;
					float iconHeight = 36 * CartoonView.densityScale;

					// Eight animation frames 36 pixels apart along x; each row's third value is
					// passed to drawFrame as is.
					int[][] frames = { { 0, 0, 3 }, { 36, 0, 3 }, { 36 * 2, 0, 3 }, { 36 * 3, 0, 3 },
							{ 36 * 4, 0, 3 }, { 36 * 5, 0, 3 }, { 36 * 6, 0, 3 }, { 36 * 7, 0, 3 } };
					this.renderer.drawFrame(CartoonView.nextArrowBitmap, iconX, iconY, iconWidth, iconHeight, frames);

				}
				if (this.stepState == 1) {
					ByteUtil.fillRect(0, 0, CartoonView.screenWidth, CartoonView.screenHeight, 0);
					ByteUtil.drawText("[数据出错，请返回]", CartoonView.screenWidth / 2, CartoonView.screenHeight / 2 + 20);
				}
				if (this.stepState == 2) {
					if (CartoonView.currentBitmap != null) {
						ByteUtil.fillRect(0, 0, CartoonView.screenWidth, CartoonView.screenHeight, 0);

						DrawUtil.drawBitmapFull(canvas, CartoonView.currentBitmap);

					}

					float iconX = (CartoonView.screenWidth - 36.0F * CartoonView.densityScale) / 2.0F;
					// Centres the icon vertically in the bottom margin: for an 800-pixel-high
					// screen, a margin of 50 and a scale of 1, y = 800 - 50 + (50 - 36) / 2 = 757.
					float iconY = CartoonView.screenHeight - CartoonView.bottomMargin + (CartoonView.bottomMargin - 36 * CartoonView.densityScale) / 2;
					float iconWidth = 36 * CartoonView.densityScale;
					float iconHeight = 36 * CartoonView.densityScale;

					int[][] frames = { { 0, 0, 3 }, { 36, 0, 3 }, { 36 * 2, 0, 3 }, { 36 * 3, 0, 3 },
							{ 36 * 4, 0, 3 }, { 36 * 5, 0, 3 }, { 36 * 6, 0, 3 }, { 36 * 7, 0, 3 } };
					this.renderer.drawFrame(CartoonView.prevArrowBitmap, iconX, iconY, iconWidth, iconHeight, frames);
				}
				if (this.stepState == 3) {
					ByteUtil.fillRect(0, 0, CartoonView.screenWidth, CartoonView.screenHeight, 0);
					DrawUtil.drawBitmapOffset(CartoonView.currentBitmap, (CartoonView.screenWidth - CartoonView.currentBitmap.getWidth()) / 2, (CartoonView.screenHeight - CartoonView.currentBitmap.getHeight()) / 2, 0, 0, CartoonView.currentBitmap.getWidth(), CartoonView.currentBitmap.getHeight());
					ByteUtil.drawText("[资源下载失败]", CartoonView.screenWidth / 2, (CartoonView.screenHeight + CartoonView.currentBitmap.getHeight()) / 2 + 20);

				}

				if (this.stepState == 4) {

					// The first reading draw marks the page shown and removes the loading layout.
					Activity_Move.pageShown = true;
					parentActivity.loadingLayout.setVisibility(View.GONE);

					// Measures the time from open to the first shown page. It is reported once,
					// through checkAccess, while viewsReady is set, and the timing fields
					// are then cleared.
					Activity_Move.openDuration = (Activity_Move.openEndTime = System.currentTimeMillis()) - Activity_Move.launchTime;

					if (Activity_Move.viewsReady) {
						DrawUtil.logDebug("质量指标 问题1  and 问题4 成功播放标识channelId=2--opusId=" + Activity_Move.opusId + "--contentId=" + Activity_Move.contentId + "--isSuccessed=true--openTime=" + (int) Activity_Move.openDuration + "--约" + (Activity_Move.openDuration / 1000) + "秒");
						CommunicateUtil.checkAccess(Integer.parseInt(Activity_Move.channelId), Activity_Move.opusId, Activity_Move.contentId, (int) Activity_Move.openDuration);
						Activity_Move.openDuration = 0;
						Activity_Move.launchTime = 0;
						Activity_Move.openEndTime = 0;
						Activity_Move.viewsReady = false;
					}

					// Landscape redraws the whole current scene through loadScene and restarts the
					// swipe timer each draw; portrait draws it through loadPreview and runs the
					// auto-scroll check. In both, pendingRedraw plays the first unit's sound once.
					if (parentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

						if (pendingRedraw) {
							pendingRedraw = false;
							playSound(this.pageTasks[(this.currentPage - this.leftSceneId)].units[0]);
						}
						this.pageTasks[(this.currentPage - this.leftSceneId)].loadScene();
						CartoonView.lastSwipeTime = System.currentTimeMillis();

					} else if (parentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

						if (pendingRedraw) {
							pendingRedraw = false;
							playSound(this.pageTasks[(this.currentPage - this.leftSceneId)].units[0]);
						}

						this.pageTasks[(this.currentPage - this.leftSceneId)].loadPreview();
						if (CartoonView.autoScrollState == -1) {
							System.currentTimeMillis();
						} else if ((System.currentTimeMillis() - CartoonView.lastSwipeTime > timeoutMs) && (CartoonView.autoScrollMode == 0)) {
							CartoonView.autoScrollMode = 1;

						}

					}
					if ((this.loadingLeft) || (this.loadingRight)) {
						// While a flip waits for a scene, the icon sits left of a 128-pixel area:
						// a width of 480 and a scale of 1 give x = 176 - 36 - 3 = 137.
						float iconX = (CartoonView.screenWidth - 128) / 2 - 36.0F * CartoonView.densityScale - 3.0F;
						float iconY = CartoonView.screenHeight + (CartoonView.bottomMargin - 36 * CartoonView.densityScale) / 2;
						float iconWidth = 36 * CartoonView.densityScale;
						float iconHeight = 36 * CartoonView.densityScale;

						int[][] frames = { { 0, 0, 3 }, { 36, 0, 3 }, { 36 * 2, 0, 3 }, { 36 * 3, 0, 3 },
								{ 36 * 4, 0, 3 }, { 36 * 5, 0, 3 }, { 36 * 6, 0, 3 }, { 36 * 7, 0, 3 } };
						this.renderer.drawFrame(CartoonView.nextArrowBitmap, iconX, iconY, iconWidth, iconHeight, frames);
					}
					// While the menu is showing, no user action for idleDelayMs (1500 ms) queues
					// the right key, which flips to the right, and any loading dialog is closed.
					if ((menuVisible) && (!uiHidden) && (System.currentTimeMillis() - lastActionTime > idleDelayMs)) {
						this.pendingCommand = KeyEvent.KEYCODE_DPAD_RIGHT;
						CartoonView.lastActionTime = System.currentTimeMillis();
						if (LoadingDialog.instance != null) {
							LoadingDialog.instance.dismiss();
							LoadingDialog.instance.cancel();
						}
					}
					// clearBitmaps is called on each window slot before the current scene on every
					// draw.
					if ((this.currentPage) > (this.leftSceneId)) {
						for (i = 0; i < this.currentPage - this.leftSceneId; i++) {
							this.pageTasks[i].clearBitmaps();
						}
					}

					// Fading trace: one second after applyAlpha(255), each draw lowers the alpha
					// by 30 (255, 225, ... 15). The next value, -15, falls through to
					// applyAlpha(-1), which hides the task bar and stops the fade because
					// alphaLevel is then -1.
					if ((System.currentTimeMillis() - lastFlipTime > hideDelayMs) && (alphaLevel >= 0))
						applyAlpha(alphaLevel - 30);
					parentActivity.progressNext.setVisibility(View.GONE);

					if (this.seekBarPending) {
						DrawUtil.logDebug("setPageShow--onNewIntentTaskBarView");
						DrawUtil.printLine("showSeekBarAndBetteryLayout");
						parentActivity.loadingLayout.setVisibility(View.GONE);
						parentActivity.bottomSeekBarMenu.setVisibility(View.VISIBLE);
						parentActivity.taskBarLayout.setVisibility(View.VISIBLE);
						parentActivity.pageButton.setText((CartoonView.currentPage + 1) + "/" + CartoonView.this.bookData.dataPositions.length + "页");
						parentActivity.pageNumberCurrentText.setText((CartoonView.currentPage + 1) + "");
						parentActivity.pageNumberText.setText((CartoonView.this.bookData.dataPositions.length) + "页");
						parentActivity.pageSeekBar.setMax(CartoonView.this.bookData.dataPositions.length);
						parentActivity.pageSeekBar.setProgress(CartoonView.currentPage + 1);
						seekBarPending = false;
					}
					if (seekBarDirty) {
						DrawUtil.logDebug("setPageShow--setSeekBar");
						// If the handler, activity or page data are missing, seekBarDirty stays
						// true and the update is tried again on the next draw.
						if ((handler != null) && (parentActivity != null)) {
							if((bookData != null)&&bookData.dataPositions!=null){
							Message msg = new Message();
							msg.what = 1302270940;
							msg.arg1 = CartoonView.currentPage;
							msg.arg2 = CartoonView.this.bookData.dataPositions.length;
							handler.sendMessage(msg);
							seekBarDirty = false;
							}
						}
					}
				}
				if (this.stepState == 5) {
					DrawUtil.drawBitmapFull(canvas, CartoonView.currentBitmap);
					ByteUtil.drawText("[资源下载失败]", CartoonView.screenWidth / 2, (CartoonView.screenHeight + CartoonView.currentBitmap.getHeight()) / 2 + 20);

				}
				// End of the last scene: reading moves to stepState 9. If nextContentId is
				// non-empty, message 25 goes to the activity; otherwise menuSelection becomes 1,
				// waitingNextBook is set, and viewMode decides between the handler message and
				// message 26 with a false object.
				if (this.stepState == 8) {
					this.stepState = 9;
					this.menuSelection = 0;
					DrawUtil.printLine("Activity_Move.viewMode=" + Activity_Move.viewMode);
					if (Activity_Move.viewMode == 0) {
						if (Activity_Move.nextContentId != null && !"".equals(Activity_Move.nextContentId) && Activity_Move.nextContentId.length() > 0) {// true是有下一话
							DrawUtil.logDebug("下一话====viewMode == 0====有");
							Activity_Move.messageHandler.obtainMessage(25).sendToTarget();
						} else {
							DrawUtil.logDebug("下一话====viewMode == 0====无");
							this.menuSelection = 1;
							waitingNextBook = true;
							handler.obtainMessage(1305141530).sendToTarget();
						}
					} else {
						if (Activity_Move.nextContentId == null || Activity_Move.nextContentId == "" || !(Activity_Move.nextContentId.length() > 0)) {
							DrawUtil.logDebug("下一话====viewMode == 1====无");
							this.menuSelection = 1;
							waitingNextBook = true;
							Message message = new Message();
							message.what = 26;
							message.obj = false;
							Activity_Move.messageHandler.sendMessage(message);
						} else {
							DrawUtil.logDebug("下一话===viewMode == 1=====有");
							Activity_Move.messageHandler.obtainMessage(25).sendToTarget();
						}
					}
				}

				// stepState 10 draws the hint centred with the animated icon, and 11 draws the
				// data failure text; nothing in this class assigns either value.
				if (this.stepState == 10) {
					ByteUtil.fillRect(0, 0, CartoonView.screenWidth, CartoonView.screenHeight, 0);
					DrawUtil.drawBitmapOffset(CartoonView.currentBitmap, (CartoonView.screenWidth - CartoonView.currentBitmap.getWidth()) / 2, (CartoonView.screenHeight - CartoonView.currentBitmap.getHeight()) / 2, 0, 0, CartoonView.currentBitmap.getWidth(), CartoonView.currentBitmap.getHeight());
					float iconX = ((CartoonView.screenWidth - 36.0F * CartoonView.densityScale) / 2.0F);
					float iconY = CartoonView.screenHeight - CartoonView.bottomMargin + (CartoonView.bottomMargin - 36 * CartoonView.densityScale) / 2;
					float iconWidth = 36 * CartoonView.densityScale;
					float iconHeight = 36 * CartoonView.densityScale;

					int[][] frames = { { 0, 0, 3 }, { 36, 0, 3 }, { 36 * 2, 0, 3 }, { 36 * 3, 0, 3 },
							{ 36 * 4, 0, 3 }, { 36 * 5, 0, 3 }, { 36 * 6, 0, 3 }, { 36 * 7, 0, 3 } };
					this.renderer.drawFrame(CartoonView.nextArrowBitmap, iconX, iconY, iconWidth, iconHeight, frames);
				}
				if (this.stepState == 11) {
					DrawUtil.drawBitmapFull(canvas, CartoonView.currentBitmap);
					ByteUtil.drawText("[数据下载失败]", CartoonView.screenWidth / 2, (CartoonView.screenHeight + CartoonView.currentBitmap.getHeight()) / 2 + 20);
				}
				if (this.pendingCommand != 999) {
					// With storage full, message 30 is sent and the command is left queued, so the
					// check repeats on every draw until storage frees up.
					if(Activity_Move.isStorageFull()){
						Activity_Move.messageHandler.obtainMessage(30).sendToTarget();
						reloadFlag = false;
					}else{
					switch (this.pendingCommand) {
					// Up and left share one path: a backward flip in reading, or a step through
					// the two menu choices in stepState 9.
					case KeyEvent.KEYCODE_DPAD_UP:
					case KeyEvent.KEYCODE_DPAD_LEFT:
						Log.d("playerlog", "Move_A.KEYLEFT");
						stopSound();
						if (this.stepState == 4) {
							// A page flip is only accepted when the current unit's phase is
							// -3. Any other value leaves the key press with no effect, apart from
							// the stopSound call made before.
							if (this.pageTasks[
									(this.currentPage - this.leftSceneId)].units[this.pageTasks[ (this.currentPage - this.leftSceneId)].currentIndex].phase == -3) {
								if (!TransitionRenderer.pageTurned) {
									TransitionRenderer.pageTurned = true;
								}
								// moveIndex(-1) returning 0 means the step stayed inside the
								// current scene. The unit that was just left (currentIndex + 1)
								// gets phase = effectTime * 2, and its sound is played.
								if (this.pageTasks[ (this.currentPage - this.leftSceneId)].moveIndex(-1) == 0) {
									this.pageTasks[ (this.currentPage - this.leftSceneId)].units[this.pageTasks[ (this.currentPage - this.leftSceneId)].currentIndex + 1].phase =
											this.pageTasks[
											 (this.currentPage - this.leftSceneId)].units[this.pageTasks[ (this.currentPage - this.leftSceneId)].currentIndex + 1].effectTime * 2;
									Activity_Move.pageLoadTimes.put(currentPage, 30L);

									DrawUtil.logDebug("keyLeft---------------");
									playSound(this.pageTasks[
											 (this.currentPage - this.leftSceneId)].units[this.pageTasks[
											 (this.currentPage - this.leftSceneId)].currentIndex + 1]);
								} else {
									// moveIndex reported the scene's first unit, so the flip
									// crosses to the previous scene. If that scene is in the
									// window, the step is direct and 30 ms is recorded. Otherwise,
									// if any scene lies further left, message 11 is sent and
									// loadingLeft is set. At scene 0 nothing happens.
									Log.d("playerlog", "intSceneP=" + this.currentPage + "&&intSceneBID=" + this.leftSceneId + "@@@Left");
									if (this.currentPage > this.leftSceneId) {
										Log.d("playerlog", "进入切换场景的场景判断");
										x2 = this.pageTasks[(this.currentPage - 1 - this.leftSceneId)].units[0].startX;
										this.pageTasks[ (this.currentPage - this.leftSceneId)].units[0].phase = this.pageTasks[ (this.currentPage - this.leftSceneId)].units[0].effectTime * 2;
										this.currentPage -= 1;
										DrawUtil.logDebug("keyLeft loading---------------P" + this.currentPage + "/T30");
										DrawUtil.logDebug("Left 第" + this.currentPage + "页用了30毫秒");
										Activity_Move.pageLoadStart = System.currentTimeMillis();
										Activity_Move.pageLoadTimes.put(currentPage, 30L);
										seekBarDirty = true;
										playSound(this.pageTasks[ (this.currentPage - this.leftSceneId)].units[0]);
									} else if (this.leftSceneId > 0) {
										pendingPage = this.currentPage - 1;
										DrawUtil.logDebug("Left 第" + pendingPage + "页开始加载");
										Activity_Move.pageLoadStart = System.currentTimeMillis();
										Message message = new Message();
										message.what = 11;
										Activity_Move.messageHandler.sendMessage(message);
										this.loadingLeft = true;

									}
								}
								// A left flip drops any right flip that was still waiting for its
								// scene.
								if (this.loadingRight) {
									this.loadingRight = false;
								}
							}
						}
						if (this.stepState == 9) {
							// Two menu choices, 0 and 1, with 0 skipped when bookData.sceneId is
							// "0": from 1 the result is 0, or 1 again in that case, and from 0 it
							// becomes -1 and wraps to 1.
							this.menuSelection -= 1;
							if ((this.menuSelection == 0) && (this.bookData.sceneId.equalsIgnoreCase("0"))) {
								this.menuSelection = 1;
							}
							if (this.menuSelection < 0)
								this.menuSelection = 1;
						}
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
					case KeyEvent.KEYCODE_DPAD_DOWN:
						stopSound();
						if (this.stepState == 4) {
							if (this.pageTasks[ (this.currentPage - this.leftSceneId)].units[this.pageTasks[ (this.currentPage - this.leftSceneId)].currentIndex].phase == -3) {
								if (!TransitionRenderer.pageTurned) {
									TransitionRenderer.pageTurned = true;
								}
								// moveIndex(1) returning 0 means the step stayed in the scene, so
								// the unit just left (currentIndex - 1) gets phase effectTime * 2
								// and its sound plays.
								if (this.pageTasks[ (this.currentPage - this.leftSceneId)].moveIndex(1) == 0) {
									DrawUtil.logDebug("keyRight ---------------");
									DrawUtil.logDebug("intSceneP:" + currentPage + "--不切换场景intSceneFID:" + rightSceneId + "--dtm.intDataPos.length:" + this.bookData.dataPositions.length);
									this.pageTasks[ (this.currentPage - this.leftSceneId)].units[this.pageTasks[ (this.currentPage - this.leftSceneId)].currentIndex - 1].phase =
											this.pageTasks[
											 (this.currentPage - this.leftSceneId)].units[this.pageTasks[ (this.currentPage - this.leftSceneId)].currentIndex - 1].effectTime * 2;
									playSound(this.pageTasks[
											 (this.currentPage - this.leftSceneId)].units[this.pageTasks[
											 (this.currentPage - this.leftSceneId)].currentIndex - 1]);
								} else {
									DrawUtil.logDebug("intSceneP:" + currentPage + "--切换场景intSceneFID:" + rightSceneId + "--dtm.intDataPos.length:" + this.bookData.dataPositions.length);
									// At the last page, the same next-content choice as in
									// stepState 8 is made, but stepState stays at 4.
									if (this.currentPage + 1 == this.bookData.dataPositions.length) {
										DrawUtil.printLine("Activity_Move.viewMode=" + Activity_Move.viewMode);
										if (Activity_Move.viewMode == 0) {
											if (Activity_Move.nextContentId != null && !"".equals(Activity_Move.nextContentId) && Activity_Move.nextContentId.length() > 0) {// true是有下一话
												DrawUtil.logDebug("下一话====viewMode == 0====有");
												Activity_Move.messageHandler.obtainMessage(25).sendToTarget();
											} else {
												DrawUtil.logDebug("下一话====viewMode == 0====无");
												this.menuSelection = 1;
												waitingNextBook = true;
												handler.obtainMessage(1305141530).sendToTarget();
											}
										} else {
											if (Activity_Move.nextContentId == null || Activity_Move.nextContentId == "" || !(Activity_Move.nextContentId.length() > 0)) {
												DrawUtil.logDebug("下一话====viewMode == 1====无");
												this.menuSelection = 1;
												waitingNextBook = true;
												Message message = new Message();
												message.what = 26;
												message.obj = false;
												Activity_Move.messageHandler.sendMessage(message);
											} else {
												DrawUtil.logDebug("下一话===viewMode == 1=====有");
												Activity_Move.messageHandler.obtainMessage(25).sendToTarget();
											}
										}
									} else if (this.currentPage < this.rightSceneId) {
										x2 = this.pageTasks[(this.currentPage + 1 - this.leftSceneId)].units[0].startX;
										this.pageTasks[ (this.currentPage - this.leftSceneId)].units[this.pageTasks[ (this.currentPage - this.leftSceneId)].currentIndex].phase = this.pageTasks[
												(this.currentPage - this.leftSceneId)].units[this.pageTasks[ (this.currentPage - this.leftSceneId)].currentIndex].effectTime * 2;
										this.pageTasks[ (this.currentPage - this.leftSceneId)].currentIndex = 0;
										this.currentPage += 1;
										DrawUtil.logDebug("Right 第" + this.currentPage + "页用了30毫秒");
										Activity_Move.pageLoadStart = System.currentTimeMillis();
										Activity_Move.pageLoadTimes.put(currentPage, 30L);
										seekBarDirty = true;
										playSound(this.pageTasks[ (this.currentPage - this.leftSceneId)].units[this.pageTasks[ (this.currentPage - this.leftSceneId)].currentIndex]);
									} else if (this.rightSceneId < this.bookData.dataPositions.length - 1) {
										pendingPage = this.currentPage + 1;
										DrawUtil.logDebug("Right 第" + pendingPage + "页开始加载");
										Activity_Move.pageLoadStart = System.currentTimeMillis();
										Message message = new Message();
										message.what = 11;
										Activity_Move.messageHandler.sendMessage(message);
										this.loadingRight = true;
									} else {
										this.stepState = 8;
									}
								}
								// A right flip cancels a pending left load and releases its
								// loader, so the window can refill toward the right.
								if (this.loadingLeft) {
									this.loadingLeft = false;
									if (this.pageTask != null) {
										this.pageTask.release();
										this.pageTask = null;
									}
								}

							}
						}
						if (this.stepState == 9) {
							// Cycles the menu forward: 0 gives 1, and 1 gives 2, which wraps to 0;
							// 0 is then raised to 1 when bookData.sceneId is "0".
							this.menuSelection += 1;
							if (this.menuSelection > 1) {
								this.menuSelection = 0;
							}
							if ((this.menuSelection == 0) && (this.bookData.sceneId.equalsIgnoreCase("0")))
								this.menuSelection = 1;
						}
						break;
					}
					// Cleared after handling, so each key or swipe acts exactly once.
					this.pendingCommand = 999;

				}}
				break;
			case 999: {
				try {
					loadHintBitmap();
				} catch (OutOfMemoryError e) {
				}
				if (pageTask != null) {
					pageTask.release();
					pageTask = null;
				}
				for (i = 0; i < pageTasks.length; i++) {
					if (pageTasks[i] != null) {
						pageTasks[i].release();
						pageTasks[i] = null;
					}
				}
				String url = CartoonView.currentUrl;
				DrawUtil.printLine("onClick url=====================" + url);
				try {
					if (!url.substring(0, 7).equals("http://")) {
						fullUrl = "http://content-server.example/" + url;
					} else {
						fullUrl = url;
					}
					// The previous manager is stopped before a new one replaces it.
					if (bookData != null)
						bookData.stopTask();
					bookData = new DownloadTaskManager(fullUrl, this);
					this.pendingCommand = 999;
				} catch (Exception e) {
					Activity_Move.instance.exitPlayer();
				}
				// nextLoading chooses the full loading layout over the small progress indicator;
				// either way the view moves to state 7.
				if (parentActivity.nextLoading) {
					DrawUtil.logDebug("Activity_Move.isNewLoading=true");
					parentActivity.tipView.setVisibility(View.GONE);
					parentActivity.loadingLayout.setVisibility(View.VISIBLE);
					parentActivity.progressNext.setVisibility(View.GONE);
				} else {
					DrawUtil.logDebug("Activity_Move.isNewLoading=false");
					setProgressVisible(1);
				}
				setState(7);
				break;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error state :  " + CartoonView.state + " intStateStep=" + this.stepState);
		}

	}

	/**
	 * Returns null when decodeResource throws an Exception, so callers that use the result must
	 * allow for null.
	 */
	private Bitmap decodeBitmap(int resourceId) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
		} catch (Exception e) {
			DrawUtil.printLine("createImage Error " + e);
		}
		return bitmap;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		DrawUtil.printLine("onKeyDown" + keyCode + "-------------");
		// Only records the key held down; the action happens on key up.
		lastKeyCode = keyCode;
		// the down key is consumed here
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		System.out.println("onKeyUp" + keyCode + "---------------------------------------------------------------");
		// 999 means no key is held.
		lastKeyCode = 999;
		// The key code itself is stored as the command, so the arrow key codes match the switch in
		// onDraw directly.
		this.pendingCommand = keyCode;
		// invalidate schedules the onDraw that carries out the queued key.
		invalidate();
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Touches are ignored, returning false and hiding the tip view, until stepState 4 sets
	 * showExitMenu. After that, every event goes to the gesture detector first, and the release is
	 * classified only in state 9.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;

		int eventX = (int) event.getX();
		int eventY = (int) event.getY();

		if (!Activity_Move.showExitMenu) {
			parentActivity.tipView.setVisibility(View.GONE);
			return result;
		}

		this.gestureDetector.onTouchEvent(event);
		int actionNum = event.getAction();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downPoint.set(event.getX(), event.getY());
			this.touchActive = 1;
			this.touchMoved = 0;
			Log.d("playerlog", "tempSoundTimes=" + tempSoundTimes);

			break;
		case MotionEvent.ACTION_UP:
			this.touchActive = 0;
			Log.d("playerlog", "tempSoundTimes=" + tempSoundTimes);
			break;
		}
		if (actionNum == MotionEvent.ACTION_UP) {

			if (CartoonView.state == 9) {
				this.pendingTapX = -1;
				this.pendingTapY = -1;

				// Values 1 and 2 of touchMoved make the release do nothing except reset the
				// deltas.
				if ((this.touchMoved == 1) || (this.touchMoved == 2)) {
				} else {
					DrawUtil.printLine("ScrollMoveY=" + this.scrollDeltaY + " ScrollMoveX=" + this.scrollDeltaX);

					// A release counts as a swipe only when the vertical drag is less than half
					// the screen height. More than 40 pixels horizontal flips the page, and
					// pageSide 1 swaps the two directions. scrollDeltaX 999 and small
					// drags are stored as taps.
					if (Math.abs(this.scrollDeltaY) < CartoonView.screenHeight / 2) {
						if ((this.scrollDeltaX != 0) && (SettingsPrefs.isPageTurn(parentActivity))) {
							if (this.scrollDeltaX == 999) {
								this.pendingTapX = eventX;
								this.pendingTapY = eventY;
							} else if (this.scrollDeltaX < -40) {
								DrawUtil.printLine("Left向左滑动");
								if (Activity_Move.pageSide == 1) {
									this.pendingCommand = KeyEvent.KEYCODE_DPAD_RIGHT;
								} else {
									this.pendingCommand = KeyEvent.KEYCODE_DPAD_LEFT;
								}
							} else if (this.scrollDeltaX > 40) {
								DrawUtil.printLine("Left向右滑动");
								if (Activity_Move.pageSide == 1) {
									this.pendingCommand = KeyEvent.KEYCODE_DPAD_LEFT;
								} else {
									this.pendingCommand = KeyEvent.KEYCODE_DPAD_RIGHT;
								}
							} else {
								this.pendingTapX = eventX;
								this.pendingTapY = eventY;
							}
						} else {
							this.pendingTapX = eventX;
							this.pendingTapY = eventY;
						}

					} else if ((Math.abs(this.scrollDeltaX) < CartoonView.screenWidth / 2) && (this.scrollDeltaY >= -20) && (this.scrollDeltaY <= 20)) {
						this.pendingTapX = eventX;
						this.pendingTapY = eventY;
					}

				}

				// The deltas are cleared after each release so the next gesture starts from zero.
				this.scrollDeltaX = 0;
				this.scrollDeltaY = 0;
				touchX = -1;
				touchY = -1;
			}
		} else {
			// Any event other than a release records the touch point and cancels a pending tap.
			touchX = eventX;
			touchY = eventY;
			this.pendingTapX = -1;
			this.pendingTapY = -1;
		}
		invalidate();
		result = true;
		return result;

	}

	/**
	 * 255 restarts the fade timer, hides the progress views and bottom layout, and sets the task
	 * bar background to alpha 160. -1 hides the task bar and shows the bottom layout at alpha 85.
	 * Values 1 to 254 set the task bar alpha directly, and any other value falls back to -1, which
	 * also sets alphaLevel to -1.
	 */
	private void applyAlpha(int alpha) {
		try {
			alphaLevel = alpha;
			if (alphaLevel == 255) {
				if (parentActivity.progressText != null)
					parentActivity.progressText.setVisibility(View.GONE);
				parentActivity.progressNext.setVisibility(View.GONE);
				Activity_Move.progressShowing = false;
				if (parentActivity.playBotLayout != null) {
					parentActivity.playBotLayout.setVisibility(View.INVISIBLE);
				}
				lastFlipTime = System.currentTimeMillis();
				if (parentActivity.taskBarLayout.getBackground() != null) {
					parentActivity.taskBarLayout.getBackground().setAlpha(160);
				}
			} else if (alphaLevel == -1) {
				parentActivity.progressNext.setVisibility(View.GONE);
				Activity_Move.progressShowing = false;
				parentActivity.taskBarLayout.setVisibility(View.INVISIBLE);
				if (parentActivity.progressText != null) {
					parentActivity.progressText.setVisibility(View.GONE);
				}
				if (parentActivity.playBotLayout != null)
					parentActivity.playBotLayout.setVisibility(View.VISIBLE);
				if (parentActivity.playBotLayout != null) {
					if(parentActivity.playBotLayout.getBackground()!=null){
						parentActivity.playBotLayout.getBackground().setAlpha(85);
					}
				}
			} else {
				if (alphaLevel > 0 && alphaLevel < 255) {
					if (parentActivity.taskBarLayout.getBackground() != null) {
						parentActivity.taskBarLayout.getBackground().setAlpha(alphaLevel);
					}
				} else {
					applyAlpha(-1);
				}
				if (parentActivity.progressText != null) {
					parentActivity.progressText.setVisibility(View.GONE);
				}
				parentActivity.progressNext.setVisibility(View.GONE);
				Activity_Move.progressShowing = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
