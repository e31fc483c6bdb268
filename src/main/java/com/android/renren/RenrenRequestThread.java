package com.android.renren;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import android.os.Handler;
import android.os.Message;

import com.android.cartoonplayer.ui.DrawUtil;

/**
 * Posts one form to RenrenAuth.baseUrl + path and answers the handler: okWhat with the reply's
 * resultKey field (obj) and expires_in (arg1), or failWhat with the error text.
 */
final class RenrenRequestThread extends Thread {
	final Handler handler;
	final String path;
	final String resultKey;
	final int okWhat;
	final int failWhat;
	final String[] params;

	RenrenRequestThread(Handler handler, String path, String resultKey, int okWhat, int failWhat, String... params) {
		this.handler = handler;
		this.path = path;
		this.resultKey = resultKey;
		this.okWhat = okWhat;
		this.failWhat = failWhat;
		this.params = params;
	}

	/** https goes through RenrenSocketFactory, plain http through the plain factory. */
	private static HttpClient newClient() throws Exception {
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		keyStore.load(null, null);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", new RenrenSocketFactory(keyStore), 443));
		return new DefaultHttpClient(new ThreadSafeClientConnManager(registry));
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = failWhat;
		HttpClient client = null;
		try {
			client = newClient();
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (int i = 0; i < params.length; i += 2) {
				pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
			}
			HttpPost post = new HttpPost(RenrenAuth.baseUrl + path);
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = client.execute(post);
			JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
			if (response.getStatusLine().getStatusCode() == 200 && json.optInt("error_code") == 0 && !json.has("error")) {
				msg.what = okWhat;
				msg.obj = resultKey == null ? null : json.optString(resultKey, null);
				msg.arg1 = json.optInt("expires_in");
			} else {
				msg.obj = json.optString("error", null);
			}
		} catch (Exception e) {
			DrawUtil.printError(e);
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		handler.sendMessage(msg);
	}
}
