package com.android.tencent;

import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

import android.net.Uri;
import android.os.Handler;

import com.android.cartoonplayer.util.FormPostThread;
import com.android.cartoonplayer.util.SdCardStore;

/**
 * Sign-in and posting calls. Each runs on its own FormPostThread and answers the handler it is
 * given: TencentHandler's codes for the token, ShareHandler's for a post.
 */
public final class TencentApi {

	/** Base address of the service. */
	public static String baseUrl = "https://open.tencent.example";

	/** The app's key and secret, sent as client_id and client_secret; both empty unless set. */
	public static String appKey = "";
	public static String appSecret = "";

	/** Where the sign-in page sends the code; AuthWebViewClient catches it before it loads. */
	static String redirectUri() {
		// This must match the address in the authorize URL, in the token request and in
		// AuthWebViewClient exactly.
		return baseUrl + "/cgi-bin/oauth2/callback";
	}

	public static String getAuthorizeUrl() {
		// Unlike SinaApi, no display parameter is sent.
		return baseUrl + "/cgi-bin/oauth2/authorize?client_id=" + Uri.encode(appKey) + "&redirect_uri="
				+ Uri.encode(redirectUri()) + "&response_type=code";
	}

	/** The token last stored by TencentHandler (null before the first sign-in). */
	public static String getAccessToken() {
		return SdCardStore.loadByKey("accessToken", "tencent");
	}

	/** 1304301633 with the token (obj) and its lifetime in seconds (arg1), else 1304301800. */
	public static void loadAccessToken(Handler handler, String code) {
		// The failure code 1304301800 is the same value SinaApi uses when a post fails. A handler
		// serving both services cannot tell these apart by what alone.
		post(handler, "/cgi-bin/oauth2/access_token", null, 1304301633, 1304301800,
				"client_id", appKey, "client_secret", appSecret, "grant_type", "authorization_code",
				"code", code, "redirect_uri", redirectUri());
	}

	/** 1304301802 once posted, else 1304301801 with the error text. */
	public static void publishWeibo(Handler handler, String accessToken, String text) {
		// Here 1304301801 means failure, while SinaApi uses it for a successful post, so a handler
		// must know which service it is answering. The text goes as "content", not "status".
		post(handler, "/api/t/add", null, 1304301802, 1304301801,
				"access_token", accessToken, "content", text);
	}

	/** As publishWeibo, with the picture file sent as "pic". */
	public static void uploadWeibo(Handler handler, String accessToken, String text, String pic) {
		post(handler, "/api/t/add_pic", pic, 1304301802, 1304301801,
				"access_token", accessToken, "content", text);
	}

	/** 20032 means posted, shown late: ErrorMessages counts it as no failure. */
	private static void post(Handler handler, String path, String picPath, int okWhat, int failWhat, String... params) {
		new FormPostThread(handler, 20032, baseUrl + path, picPath, "access_token", okWhat, failWhat, params) {
			@Override
			protected SSLSocketFactory https(KeyStore keyStore) throws Exception {
				// HTTPS requests use a TencentSslSocketFactory built over the given keystore.
				return new TencentSslSocketFactory(keyStore);
			}
			@Override
			protected String error(int errorCode) {
				// Error codes are turned into text by ErrorMessages.
				return ErrorMessages.getErrorMessage(errorCode);
			}
		}.start();
	}
}
