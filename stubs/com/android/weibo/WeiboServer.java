// Stand-in (not project code): Sina, Tencent and Renren sign-in and posting on one HTTP server on 127.0.0.1.
package com.android.weibo;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.android.renren.RenrenAuth;
import com.android.sina.SinaApi;
import com.android.tencent.TencentApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Sina, Tencent and Renren weibo services (not project code): one HTTP server on
 * 127.0.0.1 at a free port, each network under its own path (/sina, /tencent, /renren), at the
 * paths SinaApi, TencentApi and RenrenAuth use. The sign-in page redirects at once to the
 * redirect_uri it is given with a new code; the token request swaps that code (once, same
 * redirect_uri) for a token; Renren's session-key request gives a key for a token; a post is
 * accepted only with a token (and Renren's session key) this server issued for that network, and
 * is kept in posts. Failures answer 400 with {"error_code", "error"}. No key or secret is checked.
 */
public final class WeiboServer {
	/** One accepted post: the network, its text and the picture bytes (null without one). */
	public static final class Post {
		public final String network;
		public final String text;
		public final byte[] picture;

		Post(String network, String text, byte[] picture) {
			this.network = network;
			this.text = text;
			this.picture = picture;
		}
	}

	public final List<Post> posts = new CopyOnWriteArrayList<Post>();
	/** code -> network and redirect_uri; token -> network; token -> Renren session key. */
	final Map<String, String> codes = new HashMap<String, String>();
	final Map<String, String> tokens = new HashMap<String, String>();
	final Map<String, String> sessionKeys = new HashMap<String, String>();
	final HttpServer server;

	WeiboServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	/** Starts a server and points SinaApi.baseUrl, TencentApi.baseUrl and RenrenAuth.baseUrl at it. */
	public static WeiboServer start() throws IOException {
		WeiboServer weibo = new WeiboServer();
		String base = "http://127.0.0.1:" + weibo.server.getAddress().getPort();
		SinaApi.baseUrl = base + "/sina";
		TencentApi.baseUrl = base + "/tencent";
		RenrenAuth.baseUrl = base + "/renren";
		return weibo;
	}

	public void stop() {
		server.stop(0);
	}

	synchronized void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String network = path.split("/")[1];
		Map<String, String> form = form(exchange);
		switch (path) {
		case "/sina/oauth2/authorize":
		case "/tencent/cgi-bin/oauth2/authorize":
		case "/renren/oauth/authorize":
			if (!"code".equals(form.get("response_type")) || form.get("redirect_uri") == null) {
				reply(exchange, 400, error(10016, "miss required parameter"));
				return;
			}
			String code = UUID.randomUUID().toString();
			codes.put(code, network + " " + form.get("redirect_uri"));
			exchange.getResponseHeaders().set("Location", form.get("redirect_uri") + "?code=" + code);
			exchange.sendResponseHeaders(302, -1);
			return;
		case "/sina/oauth2/access_token":
		case "/tencent/cgi-bin/oauth2/access_token":
		case "/renren/oauth/token":
			String given = codes.remove(String.valueOf(form.get("code")));
			if (!"authorization_code".equals(form.get("grant_type"))
					|| !(network + " " + form.get("redirect_uri")).equals(given)) {
				reply(exchange, 400, error(21325, "invalid_grant"));
				return;
			}
			String token = UUID.randomUUID().toString();
			tokens.put(token, network);
			// Tokens issued here never expire, although expires_in says 3600 s; the real services
			// reject an expired token.
			reply(exchange, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":3600}");
			return;
		case "/renren/renren_api/session_key":
			if (!network.equals(tokens.get(form.get("oauth_token")))) {
				reply(exchange, 400, error(21332, "invalid_access_token"));
				return;
			}
			String key = UUID.randomUUID().toString();
			sessionKeys.put(form.get("oauth_token"), key);
			reply(exchange, 200, "{\"session_key\":\"" + key + "\"}");
			return;
		case "/sina/2/statuses/update.json":
		case "/sina/2/statuses/upload.json":
		case "/tencent/api/t/add":
		case "/tencent/api/t/add_pic":
		case "/renren/restserver.do":
			String text = form.get("tencent".equals(network) ? "content" : "status");
			if (!network.equals(tokens.get(form.get("access_token")))
					|| "renren".equals(network) && !String.valueOf(form.get("session_key")).equals(sessionKeys.get(form.get("access_token")))) {
				reply(exchange, 400, error(21332, "invalid_access_token"));
			} else if (text == null || text.isEmpty()) {
				reply(exchange, 400, error(10016, "miss required parameter"));
			} else {
				String pic = form.get("pic");
				posts.add(new Post(network, text, pic == null ? null : pic.getBytes(ISO_8859_1)));
				reply(exchange, 200, "{\"id\":" + posts.size() + "}");
			}
			return;
		default:
			reply(exchange, 404, error(404, "not found"));
		}
	}

	static String error(int code, String text) {
		return "{\"error_code\":" + code + ",\"error\":\"" + text + "\"}";
	}

	static void reply(HttpExchange exchange, int status, String json) throws IOException {
		byte[] body = json.getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
	}

	/** Query and body fields: url-encoded, or multipart (file parts kept as ISO-8859-1 bytes). */
	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		String query = exchange.getRequestURI().getRawQuery();
		query = (query == null ? "" : query) + "&";
		if (type.startsWith("multipart/form-data")) {
			String boundary = type.replaceAll(".*boundary=([^;]*).*", "$1");
			for (String part : body.split("--" + Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
				if (head > 0 && name.find() && name.start() < head) {
					String value = part.substring(head + 4, part.length() - 2);
					boolean file = part.substring(0, head).contains("filename=");
					form.put(name.group(1), file ? value : new String(value.getBytes(ISO_8859_1), UTF_8));
				}
			}
		} else {
			query += new String(body.getBytes(ISO_8859_1), UTF_8);
		}
		for (String pair : query.split("&")) {
			String[] kv = pair.split("=", 2);
			if (!pair.isEmpty()) {
				form.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
			}
		}
		return form;
	}
}
