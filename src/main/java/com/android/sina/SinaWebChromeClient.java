/*
 * Mirrors the WebView's page loading progress on Activity_Sina's progress bar. It closes the
 * activity when the page closes its window, and logs JavaScript alerts.
 */
package com.android.sina;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.cartoonplayer.ui.DrawUtil;

public final class SinaWebChromeClient extends WebChromeClient 
{
	private Activity_Sina activity;
	
	public SinaWebChromeClient(Activity_Sina activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Returning false leaves the prompt to the WebView's default handling.
	 */
	@Override
	public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
	{
		return false;
	}
	
	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) 
	{

		DrawUtil.printLine( "message=" + message);
		return false;
	}
	
	/**
	 * The bar is hidden at 100 and shown for any lower value, so it comes back when the next page
	 * starts loading.
	 */
	@Override
	public final void onProgressChanged(WebView view, int newProgress) 
	{
		if(activity.progressBar != null)
		{
			activity.progressBar.setProgress(newProgress);
			
			if (newProgress == 100)
			{	
				activity.progressBar.setVisibility(View.GONE);
			}
			else
			{
				activity.progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onCloseWindow(WebView window) 
	{
		activity.closeActivity();
	}
}
