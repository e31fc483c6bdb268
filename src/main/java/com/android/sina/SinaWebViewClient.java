package com.android.sina;

import android.net.Uri;

import com.android.cartoonplayer.util.RedirectWebViewClient;

/**
 * Hands the code of the sign-in page's redirect to SinaApi's redirect address to the activity,
 * which ignores a code it has already sent.
 */
public final class SinaWebViewClient extends RedirectWebViewClient {
	private Activity_Sina activity;

	public SinaWebViewClient(Activity_Sina activity) {
		// The address this client watches for is the one SinaApi sends in the authorize URL.
		super(SinaApi.redirectUri());
		this.activity = activity;
	}

	@Override
	protected void onRedirect(String url) {
		// getQueryParameter gives null when the redirect carries no code, and the activity
		// receives that null.
		activity.exchangeAuthCode(Uri.parse(url).getQueryParameter("code"));
	}
}
