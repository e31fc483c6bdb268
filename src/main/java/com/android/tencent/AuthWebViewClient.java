package com.android.tencent;

import android.net.Uri;

import com.android.cartoonplayer.util.RedirectWebViewClient;

/**
 * Hands the code of the sign-in page's redirect to TencentApi's redirect address to the activity,
 * which ignores a code it has already sent.
 */
public final class AuthWebViewClient extends RedirectWebViewClient {
	private Activity_Tencent activity;

	public AuthWebViewClient(Activity_Tencent activity) {
		// The address this client watches for is TencentApi's redirect address, the same one its
		// authorize URL and token request carry.
		super(TencentApi.redirectUri());
		this.activity = activity;
	}

	@Override
	protected void onRedirect(String url) {
		// A redirect without a code yields null from getQueryParameter, and handleAuthCode
		// receives that null.
		activity.handleAuthCode(Uri.parse(url).getQueryParameter("code"));
	}
}
