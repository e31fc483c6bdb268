package com.android.cartoonplayer.util;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A weibo sign-in page's client: catches the page's redirect to the network's redirect address
 * before it loads and hands its url to onRedirect.
 */
public abstract class RedirectWebViewClient extends WebViewClient {
	private final String redirectUri;

	protected RedirectWebViewClient(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	/** The sign-in page sent the browser to url, the redirect address with its query. */
	protected abstract void onRedirect(String url);

	private boolean catchRedirect(String url) {
		// A prefix test, so the redirect address followed by any query matches.
		if (!url.startsWith(redirectUri)) {
			return false;
		}
		onRedirect(url);
		return true;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true keeps the WebView from loading the caught url. Other urls load as usual.
		return catchRedirect(url);
	}

	/** Also a redirect reached without shouldOverrideUrlLoading, e.g. after the login form is posted. */
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (catchRedirect(url)) {
			// Stopping keeps the redirect address itself from loading once it is caught.
			view.stopLoading();
		}
	}
}
