package com.android.renren;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Catches the sign-in page's redirect to RenrenAuth's redirect address and hands the whole url to
 * the activity, which starts one token request at a time.
 */
public final class AuthWebViewClient extends WebViewClient {
	private Activity_Renren activity;

	public AuthWebViewClient(Activity_Renren activity) {
		this.activity = activity;
	}

	private boolean catchRedirect(String url) {
		if (url == null || !url.startsWith(RenrenAuth.redirectUri())) {
			return false;
		}
		activity.startAuthorization(url);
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
