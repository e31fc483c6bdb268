/*
 * Gets a Weibo access token and then passes the text and picture it was started with to
 * Activity_Share2Sina. onCreate first tries readStoredAccessToken. If the stored token is still
 * within its lifetime, the share screen opens at once; otherwise SinaApi's authorize URL is loaded
 * in the WebView. exchangeAuthCode sends an authorization code to SinaApi.loadAccessToken.
 * SinaHandler then stores the token it gets back and calls openShareActivity.
 */
package com.android.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

public class Activity_Sina extends Activity 
{
	
	WebView webView;
	public ProgressBar progressBar;
		
	private SinaWebViewClient webViewClient = null;
	
	TextView infoText = null;
	
	private TextView titleText;
	private Button backButton;
	
	private String title = null;
	private String text = null;
	private String pic = null;
	/**
	 * Token handed to the share screen; it is filled from storage in onCreate or by SinaHandler
	 * after a code exchange.
	 */
	String accessToken = null;
	
	private Handler handler;
	
	private String authUrl = "";
	/**
	 * Last code sent by exchangeAuthCode, kept so the same code is not exchanged twice.
	 */
	private String lastAuthCode = null;
	
	/**
	 * Returns the stored token only if its age is within expires_in seconds. For example, with
	 * time saved at T and expires_in 3600, a read at T+3,000,000 ms keeps the token, while a read
	 * at T+3,700,000 ms drops it. A missing time counts as 0, so the age is the whole epoch time.
	 * If parseLong throws, the catch skips the assignment and null is returned.
	 */
	private final static String readStoredAccessToken()
	{
		String accessToken = null;
		
		try
		{
			String storedToken = SdCardStore.loadByKey("accessToken", "sina");
			if(storedToken != null)
			{
				String timeStr = SdCardStore.loadByKey("time", "sina");
				long time = 0;
				if(timeStr != null && !"".equals(timeStr))
				{
					time = Long.parseLong(timeStr);
				}
				
				timeStr = SdCardStore.loadByKey("expires_in", "sina");
				long expires_in = NumberParser.parseLong(timeStr);
				
				DrawUtil.printLine("time===="+(System.currentTimeMillis() - time)+",,expires_in=="+expires_in);
				
				// expires_in is in seconds and time is in milliseconds, hence the * 1000.
				if(System.currentTimeMillis() - time > expires_in * 1000)//超过了有效期有效期
				{
					storedToken = null;
					DrawUtil.printLine("accessTokenaccessTokenaccessTokenaccessToken=");
				}
			}
			accessToken = storedToken;
		}
		catch(Exception e)
		{
			DrawUtil.printError(e);
		}
		
		return accessToken;
	}
	
	/**
	 * Passes text, token and pic under the keys Activity_Share2Sina reads, and finishes this
	 * screen so it is not left behind the share screen.
	 */
	final void openShareActivity()
	{
		Intent shareIntent = new Intent();
		
		shareIntent.setClass(this, Activity_Share2Sina.class);
		Bundle bundle = new Bundle();
		bundle.putString("text", text);
		bundle.putString("access", accessToken);
		bundle.putString("pic", pic);
		shareIntent.putExtras(bundle);
		closeActivity();
		startActivity(shareIntent);
		
	}
	
	/**
	 * clearCache(true) also deletes the WebView's disk cache before the activity finishes.
	 */
	public final void closeActivity()
	{
		if(webView != null)
		{
			webView.clearCache(true);
			webView.freeMemory();
		}
		
		finish();
		this.overridePendingTransition(0, R.anim.setting_exit);
		System.gc();
	}

	/**
	 * Ignores null codes and repeated codes, so each code starts a single token request; the
	 * WebView is hidden and a progress text shown until SinaHandler reports.
	 */
	public final void exchangeAuthCode(String code)
	{
		if(null != code)
		{
			if(!code.equals(lastAuthCode))
			{
				webView.setVisibility(View.GONE);
				infoText.setVisibility(View.VISIBLE);
				infoText.setText("账户授权中...");
				
				lastAuthCode = code;
				
				SinaApi.loadAccessToken(handler, code);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.weibo_html_webview);
		
		handler = new SinaHandler(this);
		
		try
		{
			Intent intent = this.getIntent();
			Bundle bundle  = intent.getExtras();
			title = bundle.getString("title");
			text = bundle.getString("text");
			pic = bundle.getString("pic");
			DrawUtil.printLine("Activity_Sina pic==="+pic+",message==="+text);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		titleText = (TextView)this.findViewById(R.id.detailTitle);
		backButton = (Button)findViewById(R.id.backButton);
		
		progressBar = (ProgressBar)findViewById(R.id.loading_progress);
		webView = (WebView) findViewById(R.id.html_webview);
		infoText = (TextView)this.findViewById(R.id.info);
		
		// A missing or empty title falls back to a fixed default.
		if(this.title != null && !"".equals(title))
		{
			titleText.setText(title);
		}
		else
		{
			titleText.setText("分享到新浪微博");
		}
		
//		关闭按钮
		backButton.setOnClickListener(new SinaCloseListener(this));
		
		
		webViewClient = new SinaWebViewClient(this);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webView.setWebViewClient(webViewClient);
		
		webSettings.setSavePassword(false);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocus();
    
        SinaWebChromeClient webChromeClient = new SinaWebChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        
        authUrl = SinaApi.getAuthorizeUrl();
        accessToken = readStoredAccessToken();
        
        // A valid stored token skips the WebView sign-in entirely.
        if(accessToken != null)
        {
        	try
        	{
        		openShareActivity();//如果已有accessToken，直接开启分享页面
        	}
        	catch(Exception e)
        	{
        		e.printStackTrace();
        	}
        }
        else
        {
        	webView.loadUrl(authUrl);
        }
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
	}

}
