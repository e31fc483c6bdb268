/*
 * Screen for writing a post of up to 140 characters, with an optional picture, and sending it with
 * the access token passed in the launching intent's extras under "text", "pic" and "access".
 * onCreate reads the extras, binds the views and wires small listener classes and a ShareHandler.
 * Each of these holds this activity and reads or writes its package-visible fields (text, pic,
 * accessToken, dialog and the views). Typing goes through TextLimitWatcher, which posts messages
 * to the handler to refresh the counter or cut the text. The send button calls share, which passes
 * the same handler to TencentApi; ShareHandler shows a toast and closes on its success code.
 */
package com.android.tencent;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.cartoonplayer.ui.CacheWriter;
import com.android.cartoonplayer.ui.DrawUtil;
import com.android.cartoonplayer.ui.R;

public class Activity_Share2Tencent extends Activity {

	private RelativeLayout titleLayout;
	private Button closeButton, sendButton;
	private LinearLayout imageLayout, limitLayout;
	EditText editText;
	TextView limitText;
	ImageView picView, delPicView;
	/**
	 * Set in onCreate to a ShareHandler; the watcher and the listeners post to it, so it must
	 * exist before they are attached.
	 */
	Handler handler;
	/**
	 * Posts are capped at this many characters.
	 */
	public final int MAX_LENGTH = 140;
	private TextView infoText = null;
	/**
	 * Filled from the intent extras. The watcher and handler keep text in step with the edit box,
	 * and pic becomes null when the user removes the picture, which makes share send text only.
	 */
	String text = null, pic = null, accessToken = null;
	/**
	 * Placeholder image, shown when no picture is given or after the picture is removed.
	 */
	Bitmap defaultBitmap;
	/**
	 * Confirmation dialog built by ShowDialogClickListener on each tap of the counter area; null
	 * until the first tap.
	 */
	Dialog dialog;
	View dialogView;

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 隐藏输入键盘
	 * 
	 */
	final void hideKeyboard() {
		// getCurrentFocus can return null when no view has focus; the exception that follows is
		// caught and logged instead of crashing the screen.
		try {
			final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			DrawUtil.printError(e);
		}
	}

	/**
	 * 关闭页面
	 * 
	 */
	public final void close() {
		hideKeyboard();
		finish();
		// Zero for the enter animation leaves the screen underneath unanimated; only this screen
		// plays the exit animation.
		overridePendingTransition(0, R.anim.setting_exit);

		System.gc();

	}

	/**
	 * 分享
	 * 
	 * 
	 */
	public final void share(String accessToken) {
		// A non-empty pic selects the upload call with the picture, and null or empty sends text
		// only. Both calls are given handler.
		if (pic != null && !"".equals(pic)) {
			/*
			 * 分享一个带图片的分享
			 */
			TencentApi.uploadWeibo(handler, accessToken, text, pic);
		} else {
			
			TencentApi.publishWeibo(handler, accessToken, text);
		}
	}

	/**
	 * 弹出提示消息
	 * 
	 * @param msg
	 *            消息
	 */
	public final void showToast(final String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Window window = getWindow();
		// Window flags and the no-title feature are set before setContentView, because
		// requestWindowFeature must come before content is added.
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.share_tencent);
		handler = new ShareHandler(this);
		// A missing extras bundle makes getString throw; it is caught, leaving text, pic and
		// accessToken null.
		try {
			Bundle bundle = getIntent().getExtras();
			text = bundle.getString("text");
			pic = bundle.getString("pic");
			accessToken = bundle.getString("access");
			DrawUtil.printLine("Activity_Share2Sina pic===" + pic
					+ ",accessToken==" + (accessToken != null) + ",message===" + text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		titleLayout = (RelativeLayout) findViewById(R.id.txrlTitle);
		closeButton = (Button) findViewById(R.id.txbtnClose);
		sendButton = (Button) findViewById(R.id.txbtnSend);
		editText = (EditText) findViewById(R.id.txetEdit);
		limitText = (TextView) findViewById(R.id.tx_tv_text_limit);
		picView = (ImageView) findViewById(R.id.txivImage);
		delPicView = (ImageView) findViewById(R.id.txivDelPic);
		imageLayout = (LinearLayout) findViewById(R.id.txllImage);
		limitLayout = (LinearLayout) findViewById(R.id.tx_ll_text_limit_unit);

		infoText = (TextView) this.findViewById(R.id.info);

		if (defaultBitmap == null) {
			defaultBitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.image_background);
		}

		closeButton.setOnClickListener(new CloseShareClickListener(this));

		sendButton.setOnClickListener(new ShareClickListener(this));
		editText.addTextChangedListener(new TextLimitWatcher(this));
		// Only non-empty text is preloaded; otherwise the edit box and counter stay as the layout
		// inflated them.
		if (text != null && !"".equals(text)) {
			editText.setText(text);
			// Seeds the remaining-character counter, e.g. 30 characters leaves 110. Text longer
			// than 140 is cut to 140 by the watcher, which then sets the counter again.
			limitText.setText((MAX_LENGTH - text.length()) + "");
		}

		// A given picture path is loaded through CacheWriter; without one the placeholder is
		// shown.
		if (pic != null && !"".equals(pic)) {
			Bitmap bitmap = CacheWriter.loadBitmap(pic);
			picView.setImageBitmap(bitmap);
		} else if (defaultBitmap != null) {
			picView.setImageBitmap(defaultBitmap);
		}

		delPicView.setOnClickListener(new ClearPicClickListener(this));

		// Tapping the counter area opens a dialog that offers to clear the text.
		limitLayout.setOnClickListener(new ShowDialogClickListener(this));

	}



	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		DrawUtil.printLine("keyCode=" + keyCode);
		// Back is consumed so that it runs close, with keyboard hiding and the exit animation,
		// instead of the default finish. Other keys go to the superclass.
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
