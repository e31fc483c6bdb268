package com.android.sina;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Catches the sign-in page's redirect to SinaApi's redirect address and hands its code to the
 * activity, which ignores a code it has already sent.
 */
public final class SinaWebViewClient extends WebViewClient {
	private Activity_Sina activity;

	public SinaWebViewClient(Activity_Sina activity) {
		this.activity = activity;
	}

	private boolean catchRedirect(String url) {
		if (url == null || !url.startsWith(SinaApi.redirectUri())) {
			return false;
		}
		activity.exchangeAuthCode(Uri.parse(url).getQueryParameter("code"));
		return true;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return catchRedirect(url);
	}

	/** Also a redirect reached without shouldOverrideUrlLoading, e.g. after the login form is posted. */
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (catchRedirect(url)) {
			view.stopLoading();
		}
	}
}
