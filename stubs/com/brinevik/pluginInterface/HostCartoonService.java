// Stand-in (not project code): the host app's AidlCartoonService, answering from stubs/data/host.properties.
package com.brinevik.pluginInterface;

import android.os.IBinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in host service (not project code): the comic store's AidlCartoonService binder. It answers
 * the 17 transactions from stubs/data/host.properties and from what it was sent, which it keeps in
 * received as "method arg|arg|..." lines. getConnectEntity fetches the asked range over HTTP.
 * Charged chapters stay unpaid; only a test's own markPaid(contentId) pays one.
 */
public class HostCartoonService extends CartoonServiceStub {
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	final Set<String> paid = new HashSet<String>();
	final Properties data = new Properties();
	final String server;

	public HostCartoonService(File dataFile, String server) throws IOException {
		this.server = server;
		Reader reader = new InputStreamReader(new FileInputStream(dataFile), "UTF-8");
		data.load(reader);
		reader.close();
	}

	public synchronized void markPaid(String contentId) {
		paid.add(contentId);
	}

	public IBinder asBinder() {
		return this;
	}

	/** Records a call; true when the same call was not received before. */
	boolean keep(String method, Object... args) {
		StringBuilder line = new StringBuilder(method).append(' ');
		for (int i = 0; i < args.length; i++) {
			line.append(i == 0 ? "" : "|").append(args[i]);
		}
		boolean fresh = !received.contains(line.toString());
		received.add(line.toString());
		return fresh;
	}

	int count(String prefix) {
		int n = 0;
		synchronized (received) {
			for (String line : received) {
				n += line.startsWith(prefix) ? 1 : 0;
			}
		}
		return n;
	}

	String[] row(String key) {
		String value = data.getProperty(key);
		return value == null ? null : value.replace("${server}", server).split("\\|", -1);
	}

	/** The work's chapters by index: contentId, then the chapter row. */
	List<String[]> chapters(String opusId) {
		List<String[]> list = new ArrayList<String[]>();
		for (String key : data.stringPropertyNames()) {
			String[] chapter = row(key);
			if (key.startsWith("chapter.") && chapter[0].equals(opusId)) {
				String[] entry = new String[chapter.length + 1];
				entry[0] = key.substring(8);
				System.arraycopy(chapter, 0, entry, 1, chapter.length);
				list.add(entry);
			}
		}
		list.sort((a, b) -> Integer.parseInt(a[2]) - Integer.parseInt(b[2]));
		return list;
	}

	public ConnectEntity getConnectEntity(String key, int cuser, Map params) {
		keep("getConnectEntity", key, params == null ? null : params.get("Range"));
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(key).openConnection();
			if (params != null) {
				for (Object name : params.keySet()) {
					connection.setRequestProperty((String) name, (String) params.get(name));
				}
			}
			InputStream in = connection.getInputStream();
			ConnectEntity entity = new ConnectEntity();
			entity.bundle.putByteArray("Content-Entity", in.readAllBytes());
			entity.bundle.putString("Content-Length", connection.getHeaderField("Content-Length"));
			in.close();
			return entity;
		} catch (IOException e) {
			return null;
		}
	}

	public synchronized ContentEntity getContentEntity(int channelId, String opusId, String contentId, int quality, int viewMode) {
		keep("getContentEntity", channelId, opusId, contentId, quality, viewMode);
		String[] chapter = row("chapter." + contentId);
		String[] work = row("work." + opusId);
		if (chapter == null || work == null) {
			return null;
		}
		String next = "";
		for (String[] entry : chapters(opusId)) {
			if (next.isEmpty() && Integer.parseInt(entry[2]) > Integer.parseInt(chapter[1])) {
				next = entry[0];
			}
		}
		String vote = opusId + "|" + channelId;
		int isEgg = received.contains("fetchResultByKey " + vote) ? 1 : 0;
		int isClt = received.contains("getResultForKey " + vote) ? 1 : 0;
		return new ContentEntity(Integer.parseInt(chapter[5]), paid.contains(contentId) ? 1 : 0, contentId, quality, next,
				received.contains("getResultByName " + vote) ? 1 : 0, isEgg, Integer.parseInt(work[3]) + isEgg, isClt,
				Integer.parseInt(work[4]) + isClt, Integer.parseInt(chapter[1]), chapter[3], chapter[2], Integer.parseInt(chapter[4]));
	}

	public synchronized List getPagedEntityList(int channelId, String opusId, int page, int pageSize) {
		List<ContentCatalogueEntity> list = new ArrayList<ContentCatalogueEntity>();
		List<String[]> chapters = chapters(opusId);
		for (int i = (page - 1) * pageSize; i >= 0 && i < page * pageSize && i < chapters.size(); i++) {
			String[] entry = chapters.get(i);
			list.add(new ContentCatalogueEntity(entry[0], entry[3], Integer.parseInt(entry[2]), Integer.parseInt(entry[6])));
		}
		return list;
	}

	public synchronized NextContentEntity getNextContent(int channelId, String opusId, String indexId) {
		for (String[] entry : chapters(opusId)) {
			if (Integer.parseInt(entry[2]) > Integer.parseInt(indexId)) {
				return new NextContentEntity(entry[0], Integer.parseInt(entry[2]), entry[2], Integer.parseInt(entry[5]));
			}
		}
		return new NextContentEntity("", 0, "", 0); // none left: an answer without a next chapter (null is a failure)
	}

	public synchronized List getEntityListOf(int channelId, int count) {
		List<OpusEntity> list = new ArrayList<OpusEntity>();
		for (String opusId : data.getProperty("recommend", "").split(",")) {
			String[] work = row("work." + opusId.trim());
			if (work != null && list.size() < count) {
				list.add(new OpusEntity(Integer.parseInt(opusId.trim()), work[0], work[1], work[2]));
			}
		}
		return list;
	}

	/** Flower vote: once per work. */
	public synchronized ResultEntity getResultByName(String opusId, int channelId) {
		return keep("getResultByName", opusId, channelId) ? new ResultEntity(1, "献花成功") : new ResultEntity(0, "已经献过花了");
	}

	/** Egg vote: once per work. */
	public synchronized ResultEntity fetchResultByKey(String opusId, int channelId) {
		return keep("fetchResultByKey", opusId, channelId) ? new ResultEntity(1, "扔鸡蛋成功") : new ResultEntity(0, "已经扔过鸡蛋了");
	}

	/** Collect: once per work. */
	public synchronized ResultEntity getResultForKey(String opusId, int channelId) {
		return keep("getResultForKey", opusId, channelId) ? new ResultEntity(1, "收藏成功") : new ResultEntity(0, "已经收藏过了");
	}

	/** Bookmark: once per page of a chapter. */
	public synchronized ResultEntity queryResultByCode(int channelId, String opusId, String contentId, int page, int pages) {
		return keep("queryResultByCode", channelId, opusId, contentId, page) ? new ResultEntity(1, "添加书签成功") : new ResultEntity(0, "已经存在该书签");
	}

	/** Comment. */
	public synchronized ResultEntity getResultEntity(int channelId, String opusId, String text) {
		keep("getResultEntity", channelId, opusId, text);
		return text == null || text.isEmpty() ? new ResultEntity(0, "评论内容为空") : new ResultEntity(1, "评论成功");
	}

	/** Bookmark timing: true once the chapter has a bookmark. */
	public synchronized boolean verifyOperation(int channelId, String opusId, String contentId, int page, int elapsed) {
		keep("verifyOperation", channelId, opusId, contentId, page, elapsed);
		return count("queryResultByCode " + channelId + "|" + opusId + "|" + contentId + "|") > 0;
	}

	/** Read record: true when the host data holds the chapter. */
	public synchronized boolean checkPermission(int channelId, String opusId, String contentId, int page, int pages, boolean online, int quality, int flipTime) {
		keep("checkPermission", channelId, opusId, contentId, page, pages, online, quality, flipTime);
		return data.getProperty("chapter." + contentId) != null;
	}

	/** Open-time report: true when the host data holds the chapter. */
	public synchronized boolean checkAccessFlagged(int channelId, String opusId, String contentId, boolean flag, int duration) {
		keep("checkAccessFlagged", channelId, opusId, contentId, flag, duration);
		return data.getProperty("chapter." + contentId) != null;
	}

	public synchronized boolean checkSession(int channelId, String opusId, int value) {
		keep("checkSession", channelId, opusId, value);
		return data.getProperty("work." + opusId) != null;
	}

	public synchronized void reportDetail(int a, String b, String c, String d, String e, String f, int g, int h, int i, int j) {
		keep("reportDetail", a, b, c, d, e, f, g, h, i, j);
	}

	/** Order: kept only; the chapter stays unpaid. */
	public synchronized void reportEvent(boolean online, int pages, int channelId, String opusId, String opusName, String contentId, int quality) {
		keep("reportEvent", online, pages, channelId, opusId, opusName, contentId, quality);
	}

	/** Command to the host, such as opening a recommended work. */
	public synchronized void sendCommand(int opusId, String first, String second) {
		keep("sendCommand", opusId, first, second);
	}
}
