// Stand-in (not project code): the content server, HTTP on 127.0.0.1 serving stubs/ by byte range.
package com.brinevik.pluginInterface;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in content server (not project code): serves the files under a stubs/ folder over HTTP on
 * 127.0.0.1 at a free port, honouring "Range: bytes=start-end" with 206 replies.
 */
public final class ContentServer {
	final HttpServer server;

	public ContentServer(final File root) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> serve(root, exchange));
		server.start();
	}

	/** The base address, ending in a slash, that stands for ${server} in the host data. */
	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	static void serve(File root, HttpExchange exchange) throws IOException {
		File file = new File(root, exchange.getRequestURI().getPath());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] all = Files.readAllBytes(file.toPath());
		int start = 0, end = all.length - 1, status = 200;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] bounds = range.substring(6).split("-", 2);
			start = Integer.parseInt(bounds[0].trim());
			if (!bounds[1].trim().isEmpty()) {
				end = Math.min(end, Integer.parseInt(bounds[1].trim()));
			}
			status = 206;
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
		}
		if (start > end) {
			exchange.sendResponseHeaders(416, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(status, end - start + 1);
		OutputStream out = exchange.getResponseBody();
		out.write(all, start, end - start + 1);
		out.close();
	}
}
