package com.android.cartoonplayer.util;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import android.os.Handler;
import android.os.Message;

import com.android.cartoonplayer.ui.DrawUtil;

/**
 * One sign-in or posting call of a weibo network (SinaApi, TencentApi, RenrenAuth): posts a form to
 * url and answers the handler with okWhat, the reply's resultKey field (obj) and expires_in (arg1),
 * or with failWhat and the network's text for the reply's error_code, else the reply's "error".
 * A network overrides https (its socket factory) and error (its error table, none by default);
 * postedCode is an error_code that still counts as posted (0 for none).
 */
public abstract class FormPostThread extends Thread {

	final Handler handler;
	final int postedCode;
	final String url;
	final String picPath;
	final String resultKey;
	final int okWhat;
	final int failWhat;
	/**
	 * Names and values alternate. An odd count throws in body, which run reports as failWhat with
	 * obj null.
	 */
	final String[] params;

	public FormPostThread(Handler handler, int postedCode, String url, String picPath, String resultKey, int okWhat,
			int failWhat, String... params) {
		this.handler = handler;
		this.postedCode = postedCode;
		this.url = url;
		this.picPath = picPath;
		this.resultKey = resultKey;
		this.okWhat = okWhat;
		this.failWhat = failWhat;
		this.params = params;
	}

	protected abstract SSLSocketFactory https(KeyStore keyStore) throws Exception;

	protected String error(int errorCode) {
		return "";
	}

	/** https goes through the network's socket factory, plain http through the plain factory. */
	private HttpClient newClient() throws Exception {
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// Loading with null creates an empty store; a KeyStore must be loaded before any use.
		keyStore.load(null, null);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", https(keyStore), 443));
		// Each run builds its own client, and run shuts down its connection manager afterwards.
		return new DefaultHttpClient(new ThreadSafeClientConnManager(registry));
	}

	/** A url-encoded form, or a multipart form with the picture as "pic" when there is one. */
	private HttpEntity body() throws Exception {
		if (picPath == null) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (int i = 0; i < params.length; i += 2) {
				pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
			}
			return new UrlEncodedFormEntity(pairs, "UTF-8");
		}
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		for (int i = 0; i < params.length; i += 2) {
			// Text parts are sent as UTF-8 so that non-ASCII values keep their characters.
			builder.addTextBody(params[i], params[i + 1], ContentType.create("text/plain", "UTF-8"));
		}
		File pic = new File(picPath);
		// The picture is always labelled image/jpeg and sent under its own file name.
		return builder.addBinaryBody("pic", pic, ContentType.create("image/jpeg"), pic.getName()).build();
	}

	@Override
	public final void run() {
		Message msg = new Message();
		// Starts as failure, so an exception anywhere below still sends failWhat, with obj null.
		msg.what = failWhat;
		HttpClient client = null;
		try {
			client = newClient();
			HttpPost post = new HttpPost(url);
			post.setEntity(body());
			HttpResponse response = client.execute(post);
			// A body that is not a JSON object throws here and ends as failWhat.
			JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
			// A reply without error_code reads as 0, the same as no error.
			int errorCode = json.optInt("error_code");
			// postedCode succeeds whatever the HTTP status. Otherwise success needs 200, no
			// error_code and no "error" field.
			if (postedCode != 0 && errorCode == postedCode
					|| response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && errorCode == 0 && !json.has("error")) {
				msg.what = okWhat;
				// obj is null when resultKey is null or the reply lacks that field.
				msg.obj = resultKey == null ? null : json.optString(resultKey, null);
				// A reply without expires_in gives 0.
				msg.arg1 = json.optInt("expires_in");
			} else {
				String text = error(errorCode);
				// The table's text wins. An empty answer falls back to the reply's "error", or
				// null when it has none.
				msg.obj = "".equals(text) ? json.optString("error", null) : text;
			}
		} catch (Exception e) {
			DrawUtil.printError(e);
		} finally {
			if (client != null) {
				// This frees the connections of this run's client.
				client.getConnectionManager().shutdown();
			}
		}
		// Sent exactly once, whether the call succeeded, failed or threw.
		handler.sendMessage(msg);
	}
}
