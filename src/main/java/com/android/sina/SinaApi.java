package com.android.sina;

import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

import android.net.Uri;
import android.os.Handler;

import com.android.cartoonplayer.util.FormPostThread;

/**
 * Sign-in and posting calls. Each runs on its own FormPostThread and answers the handler it is
 * given: SinaHandler's codes for the token, ShareHandler's for a post.
 */
public final class SinaApi {

	/** Base address of the service. */
	public static String baseUrl = "https://api.sina.example";

	/** The app's key and secret, sent as client_id and client_secret; both empty unless set. */
	public static String appKey = "";
	public static String appSecret = "";

	/** Where the sign-in page sends the code; SinaWebViewClient catches it before it loads. */
	static String redirectUri() {
		// The address must be identical in the authorize URL, in the token request and in
		// SinaWebViewClient, so all three take it from this method.
		return baseUrl + "/oauth2/default.html";
	}

	public static String getAuthorizeUrl() {
		// The key and the redirect address are query values, so they are URI-encoded.
		return baseUrl + "/oauth2/authorize?client_id=" + Uri.encode(appKey) + "&redirect_uri="
				+ Uri.encode(redirectUri()) + "&response_type=code&display=mobile";
	}

	/** 1208301633 with the token (obj) and its lifetime in seconds (arg1), else 1208301800. */
	public static void loadAccessToken(Handler handler, String code) {
		// The code goes with the same redirect address that the authorize URL carried.
		post(handler, "/oauth2/access_token", null, 1208301633, 1208301800,
				"client_id", appKey, "client_secret", appSecret, "grant_type", "authorization_code",
				"code", code, "redirect_uri", redirectUri());
	}

	/** 1304301801 once posted, else 1304301800 with the error text. */
	public static void updateStatus(Handler handler, String accessToken, String text) {
		post(handler, "/2/statuses/update.json", null, 1304301801, 1304301800,
				"access_token", accessToken, "status", text);
	}

	/** As updateStatus, with the picture file sent as "pic". */
	public static void uploadStatus(Handler handler, String accessToken, String text, String picPath) {
		post(handler, "/2/statuses/upload.json", picPath, 1304301801, 1304301800,
				"access_token", accessToken, "status", text);
	}

	/** 20032 (posted, shown late) comes as an error with its text, as SinaErrorMessages says. */
	private static void post(Handler handler, String path, String picPath, int okWhat, int failWhat, String... params) {
		// Passing 0 where TencentApi passes 20032 is what leaves 20032 reported as an error, as
		// the comment above says.
		new FormPostThread(handler, 0, baseUrl + path, picPath, "access_token", okWhat, failWhat, params) {
			@Override
			protected SSLSocketFactory https(KeyStore keyStore) throws Exception {
				// Every HTTPS request gets its own SinaSslSocketFactory, so certificates are
				// checked by the platform through SystemTrustManager.
				return new SinaSslSocketFactory(keyStore);
			}
			@Override
			protected String error(int errorCode) {
				return SinaErrorMessages.getErrorMessage(errorCode);
			}
		}.start();
	}
}
