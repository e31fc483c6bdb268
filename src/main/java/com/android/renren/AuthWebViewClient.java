package com.android.renren;

import com.android.cartoonplayer.util.RedirectWebViewClient;

/**
 * Hands the whole url of the sign-in page's redirect to RenrenAuth's redirect address to the
 * activity, which starts one token request at a time.
 */
public final class AuthWebViewClient extends RedirectWebViewClient {
	private Activity_Renren activity;

	public AuthWebViewClient(Activity_Renren activity) {
		super(RenrenAuth.redirectUri());
		this.activity = activity;
	}

	@Override
	protected void onRedirect(String url) {
		// The whole url goes on, query included, so the code can be read from it.
		activity.startAuthorization(url);
	}
}
