package com.android.sina;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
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
 * Posts one form to SinaApi.baseUrl + path and answers the handler: okWhat with the reply's
 * access_token (obj, null for a post) and expires_in (arg1), or failWhat with the error text.
 */
final class SinaRequestThread extends Thread {
	final Handler handler;
	final String path;
	final String picPath;
	final int okWhat;
	final int failWhat;
	final String[] params;

	SinaRequestThread(Handler handler, String path, String picPath, int okWhat, int failWhat, String... params) {
		this.handler = handler;
		this.path = path;
		this.picPath = picPath;
		this.okWhat = okWhat;
		this.failWhat = failWhat;
		this.params = params;
	}

	/** https goes through TrustAllSocketFactory, plain http through the plain factory. */
	private static HttpClient newClient() throws Exception {
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		keyStore.load(null, null);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", new TrustAllSocketFactory(keyStore), 443));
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
			builder.addTextBody(params[i], params[i + 1], ContentType.create("text/plain", "UTF-8"));
		}
		File pic = new File(picPath);
		return builder.addBinaryBody("pic", pic, ContentType.create("image/jpeg"), pic.getName()).build();
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = failWhat;
		HttpClient client = null;
		try {
			client = newClient();
			HttpPost post = new HttpPost(SinaApi.baseUrl + path);
			post.setEntity(body());
			HttpResponse response = client.execute(post);
			JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
			int errorCode = json.optInt("error_code");
			if (response.getStatusLine().getStatusCode() == 200 && errorCode == 0 && !json.has("error")) {
				msg.what = okWhat;
				msg.obj = json.optString("access_token", null);
				msg.arg1 = json.optInt("expires_in");
			} else {
				// 20032 (posted, shown late) comes here too: SinaErrorMessages delivers it as an error.
				String text = SinaErrorMessages.getErrorMessage(errorCode);
				msg.obj = "".equals(text) ? json.optString("error", null) : text;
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
