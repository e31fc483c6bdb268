package com.android.renren;

import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

import android.net.Uri;
import android.os.Handler;

import com.android.cartoonplayer.util.FormPostThread;

/**
 * Sign-in, session key and status calls. Each runs on its own FormPostThread and answers the
 * handler it is given: AuthHandler's codes for token and session key, ShareHandler's for a post.
 */
public final class RenrenAuth {

	/** Base address of the service. */
	public static String baseUrl = "https://graph.renren.example";

	/** The app's key and secret, sent as client_id and client_secret; both empty unless set. */
	public static String appKey = "";
	public static String appSecret = "";

	/** Where the sign-in page sends the code; AuthWebViewClient catches it before it loads. */
	static String redirectUri() {
		// Built from baseUrl on each call, so the authorize and token requests send the same
		// address, as OAuth requires.
		return baseUrl + "/oauth/login_success.html";
	}

	public static String getAuthorizeUrl() {
		// The key and the redirect address are URI-encoded, and an empty appKey still builds a
		// url.
		return baseUrl + "/oauth/authorize?client_id=" + Uri.encode(appKey) + "&redirect_uri="
				+ Uri.encode(redirectUri()) + "&response_type=code&display=touch";
	}

	/**
	 * Takes the whole redirect url and exchanges its code: 1308301633 with the token (obj) and its
	 * lifetime in seconds (arg1), else 1308301800 with the error text.
	 */
	public static void requestAccessToken(Handler handler, String url) {
		// A url without a code parameter sends code as null.
		post(handler, "/oauth/token", "access_token", 1308301633, 1308301800,
				"grant_type", "authorization_code", "code", Uri.parse(url).getQueryParameter("code"),
				"client_id", appKey, "client_secret", appSecret, "redirect_uri", redirectUri());
	}

	/** 1311210928 with the session key (obj), else 1308301800 with the error text. */
	public static void requestSessionKey(Handler handler, String accessToken) {
		post(handler, "/renren_api/session_key", "session_key", 1311210928, 1308301800,
				"oauth_token", accessToken);
	}

	/** Text only. PUBLISH_OK once posted, else ACTION_ERROR with the error text; sessionKey may be null. */
	public static void setStatus(Handler handler, String accessToken, String sessionKey, String text) {
		// resultKey is null, so a success carries obj null.
		post(handler, "/restserver.do", null, ShareHandler.PUBLISH_OK, ShareHandler.ACTION_ERROR,
				"method", "status.set", "v", "1.0", "format", "JSON", "access_token", accessToken,
				"session_key", sessionKey, "status", text);
	}

	/** No error table: a failure gives the reply's "error" text. */
	private static void post(Handler handler, String path, String resultKey, int okWhat, int failWhat, String... params) {
		// postedCode is 0, so only a 200 reply with no error_code and no "error" counts as
		// success.
		new FormPostThread(handler, 0, baseUrl + path, null, resultKey, okWhat, failWhat, params) {
			@Override
			protected SSLSocketFactory https(KeyStore keyStore) throws Exception {
				// Each call gets a new socket factory over that run's empty key store.
				return new RenrenSocketFactory(keyStore);
			}
		}.start();
	}
}
