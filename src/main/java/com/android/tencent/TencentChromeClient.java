/*
 * Chrome client for the authorization web view: a page closing its window closes the activity, and
 * load progress drives the activity's progress bar.
 */
package com.android.tencent;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.cartoonplayer.ui.DrawUtil;

public final class TencentChromeClient extends WebChromeClient {

	private Activity_Tencent activity;
	public TencentChromeClient(Activity_Tencent tencentActivity){
		this.activity = tencentActivity;
	}

	/**
	 * 
	 * 关闭窗口
	 */
	@Override
	public final void onCloseWindow(WebView window) {
		activity.close();
	}

	/**
	 * 截获警告信息
	 */
	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		DrawUtil.printLine("message=" + message);
		// Returning false leaves the alert to the WebView's default handling after it is logged.
		return false;
	}

	/**
	 * 截获提示信息，指html中window.prompt方法
	 */
	@Override
	public final boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// False likewise leaves prompts to the default handling.
		return false;
	}

	/**
	 * 网页加载显示
	 */
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// The bar is hidden at 100 and shown at any lower value, so a new page load makes it
		// reappear.
		if (activity.progressBar != null) {
			activity.progressBar.setProgress(newProgress);
			if (newProgress == 100) {
				activity.progressBar.setVisibility(View.GONE);

			} else {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
		}

	}

}
