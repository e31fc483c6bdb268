/*
 * Authorization screen that either reuses a saved access token that has not expired or loads the
 * authorize page in a WebView so the user can log in. The back button listener, AuthWebViewClient,
 * TencentChromeClient and TencentHandler each hold this activity. handleAuthCode takes an
 * authorization code and asks TencentApi for a token, passing the TencentHandler. On a token
 * message that handler stores the token and calls openShareActivity. openShareActivity forwards
 * text, pic and the token to Activity_Share2Tencent and closes this screen.
 */
package com.android.tencent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.cartoonplayer.ui.DrawUtil;
import com.android.cartoonplayer.ui.R;
import com.android.cartoonplayer.util.NumberParser;
import com.android.cartoonplayer.util.SdCardStore;

public class Activity_Tencent extends Activity {


	/** 标题 */
	private TextView titleText;

	/**
	 * 返回按钮
	 */
	private Button backButton;

	/**
	 * Public so that TencentChromeClient can update it as pages load.
	 */
	public ProgressBar progressBar;


	private Handler handler;

	private AuthWebViewClient webViewClient = null;

	/**
	 * 网页视图
	 */
	WebView webView;
	
	/**
	 * Status text shown in place of the web view during and after authorization.
	 */
	TextView infoText = null;

	/**
	 * 标题
	 */
	private String title = null;

	private String text = null;
	private String pic = null;
	/**
	 * 认证
	 */

	String accessToken = null;

	private String authUrl = "";

	/**
	 * Last authorization code handled, kept so that the same code is not exchanged twice.
	 */
	private String code = null;

	

	@Override
	protected void onResume() {
		super.onResume();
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
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.weibo_html_webview);
		handler = new TencentHandler(this);
		try {
			Bundle bundle = getIntent().getExtras();
			title = bundle.getString("title");
			text = bundle.getString("text");
			pic = bundle.getString("pic");
			DrawUtil.printLine("Activity_Tencent pic===" + pic+",message===" + text );
		} catch (Exception e) {
			e.printStackTrace();
		}
		titleText = (TextView) findViewById(R.id.detailTitle);
		backButton = (Button) findViewById(R.id.backButton);
		progressBar = (ProgressBar) findViewById(R.id.loading_progress);
		webView = (WebView) findViewById(R.id.html_webview);
		infoText = (TextView) this.findViewById(R.id.info);
		if (title != null && !"".equals(title)) {
			titleText.setText(title);
		} else {
			titleText.setText("分享到腾讯微博");
		}
		backButton.setOnClickListener(new CloseTencentClickListener(this));
		webViewClient = new AuthWebViewClient(this);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webView.setWebViewClient(webViewClient);
		// JavaScript is enabled for the authorize page; password saving, multiple windows and zoom
		// are turned off.
		webSettings.setSavePassword(false);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		// 获取页面焦点
		webView.requestFocus();
		// 给webview设置 Chrome 处理器
		TencentChromeClient chromeClient = new TencentChromeClient(this);
		webView.setWebChromeClient(chromeClient);

		authUrl = TencentApi.getAuthorizeUrl();
		accessToken = loadSavedToken();
		Log.d("Tencent", " accessToken==" + (accessToken != null));
		// Without a usable saved token the user must authorize in the web view; otherwise the
		// share screen opens at once and this one closes.
		if (accessToken == null) {
		
			webView.loadUrl(authUrl);
			
		} else {
			try {
				openShareActivity();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the stored token only while it is within its lifetime, and null once it has expired.
	 * Any exception is logged and yields null, because accessToken is assigned only at the end.
	 */
	private static String loadSavedToken() {
		String accessToken = null;
		try {
			String savedToken = SdCardStore.loadByKey("accessToken","tencent");
			if (savedToken != null) {
				String timeString = SdCardStore.loadByKey("time","tencent");
				long savedTime = 0;
				// A missing or empty time counts as 0, so the elapsed time becomes the full clock
				// value.
				if (timeString != null && !"".equals(timeString)) {
					savedTime = Long.parseLong(timeString);
				}
				String expiresString = SdCardStore.loadByKey("expires_in","tencent");
				long expires_in = NumberParser.parseLong(expiresString);
				DrawUtil.printLine("time====" + (System.currentTimeMillis()-savedTime)+",,expires_in==" + expires_in);
				// Elapsed milliseconds are compared with expires_in seconds times 1000. For
				// example, a token saved 3,600,000 ms ago with expires_in 7200 is kept (limit
				// 7,200,000), but with expires_in 3000 it is dropped (limit 3,000,000).
				if ((System.currentTimeMillis()-savedTime) > expires_in*1000) {
					return null;
				}
			}
			accessToken = savedToken;
		} catch (Exception e) {
			DrawUtil.printError(e);
		}
		return accessToken;
	}

	/**
	 * Packs text, the token and pic under the keys that Activity_Share2Tencent reads. close runs
	 * before startActivity; finish only schedules teardown, so the next screen still starts.
	 */
	final void openShareActivity() {
		Intent intent = new Intent();
		intent.setClass(Activity_Tencent.this, Activity_Share2Tencent.class);
		Bundle bundle = new Bundle();
		bundle.putString("text", text);
		bundle.putString("access", accessToken);
		bundle.putString("pic", pic);

		intent.putExtras(bundle);
		close();
		startActivity(intent);

	}

	/**
	 * 关闭页面
	 * 
	 */
	public final void close() {
		// Clears the web view's cache and frees its memory before finishing; the guard covers a
		// web view that was never bound.
		if (webView != null) {
			webView.clearCache(true);
			webView.freeMemory();
		}

		finish();
		overridePendingTransition(0, R.anim.setting_exit);
		System.gc();

	}

	/**
	 * 根据授权码获取 accessToken
	 * 
	 * @param code
	 *            授权码
	 */
	public final void handleAuthCode(String code) {
		// Ignores null and a repeat of the last code. A new code hides the web view, shows
		// progress text and starts the token request with the TencentHandler made in onCreate.
		if (code != null&&!code.equals(this.code)) {
			webView.setVisibility(View.GONE);
			infoText.setVisibility(View.VISIBLE);
			infoText.setText("账户授权中...");
			this.code = code;
			TencentApi.loadAccessToken(handler, code);

			DrawUtil.printLine("setCode===" + code + ",openid==" + TencentApi.getAccessToken());

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		DrawUtil.printLine("keyCode=" + keyCode);
		// Back closes the screen, with cache clearing and the exit animation, instead of only
		// navigating back. Other keys go to the superclass.
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
