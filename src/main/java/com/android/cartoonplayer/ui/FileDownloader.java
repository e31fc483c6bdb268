/*
 * Fetches one named piece of a chapter, given as a byte range within the source, over HTTP or from
 * cache, and stores it under /sdcard/CMDM/Cache/<chapterId>/tmp. The constructor strips the file
 * extension and takes the range [bodyOffset, bodyOffset+bodySize) from the first entry whose name
 * starts with that base name. start runs the worker thread at state 2. run either finishes from
 * cache or sets state 3 and starts an HttpAgent, which calls back onStream or onFailed on this
 * object. The state field is shared between the worker thread and the callback thread.
 */
package com.android.cartoonplayer.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class FileDownloader implements HttpListener, Runnable {

	public String url;
	/**
	 * 1 created, 2 fetch or retry, 3 waiting for HTTP, 5 done, 6 failed.
	 */
	public int state = 1;
	public volatile Thread worker = null;
	public String fileName;
	long timestamp;
	/**
	 * Five attempts in all: the fourth failure leaves 1 and retries, and the fifth leaves 0 and
	 * sets state 6.
	 */
	int retriesLeft;
	/**
	 * dataStart and dataEnd both stay 0 when no entry matches.
	 */
	long dataStart;
	long dataEnd;
	long startedAt;
	DownloadTaskManager source;
	/**
	 * Passed to HttpAgent.setId only for requests on files whose names do not start with "s".
	 */
	public int agentId;

	/**
	 * 根据文件名在source中查找数据的起止位置
	 * @param fileName
	 * @param source
	 */
	public FileDownloader(String fileName, DownloadTaskManager source) {
		this.state = 1;
		this.worker = null;
		this.agentId = 0;
		this.url = "";
		this.fileName = "";
		this.timestamp = 0L;
		this.retriesLeft = 5;
		this.dataStart = 0L;
		this.dataEnd = 0L;
		this.startedAt = 0L;
		this.agentId = 0;
		this.fileName = fileName;
		// For example, "a.png" becomes "a". Because pos must be above 0, a name whose only dot is
		// its first character is kept whole.
		int pos = this.fileName.lastIndexOf(".");
		if (pos > 0)
			this.fileName = this.fileName.substring(0, pos);
		for (int i = 0; i < source.entries.length; i++)
			if (source.entries[i].name.startsWith(this.fileName)) {
				this.dataStart = source.entries[i].bodyOffset;
				this.dataEnd = (source.entries[i].bodyOffset + source.entries[i].bodySize);
				break;
			}
		DrawUtil.printLine(new StringBuffer().append("FileDownload filename=")
				.append(this.fileName).append(" dataStart=").append(this.dataStart)
				.append(" dataEnd=").append(this.dataEnd).toString());
		this.source = source;
		// Every piece is requested from the same source path; only the byte range differs.
		this.url = this.source.sourcePath;
	}

	final void start() {
		this.worker = null;
		this.worker = new Thread(this);
		// Set before the thread starts, so run begins with a fetch attempt. Each call creates a
		// new thread.
		this.state = 2;
		DrawUtil.printLine(new StringBuffer().append("FileDownload addDownload ").append(
				"启动线程开始").toString());
		this.worker.start();
	}

	@Override
	public final void onCancelled() {
	}

	@Override
	public final void onFailed(int id) {
		this.retriesLeft -= 1;
		if (this.retriesLeft > 0)
			this.state = 2;
		else
			this.state = 6;
	}

	@Override
	public final void onStream(InputStream stream, int id) {
		try {
			// The whole body is read into memory before anything is written.
			byte[] data = HttpAgent.readBytes(stream, -1);
			DrawUtil.printLine(new StringBuffer().append("doHttpSuccess:").append(this.fileName)
					.append(" DownOver").toString());
			DrawUtil.printLine(new StringBuffer().append(this.fileName).append(" Down time")
					.append(System.currentTimeMillis() - this.startedAt).toString());
			stream.close();
			System.gc();
			String path = new StringBuffer().append("/sdcard/CMDM/Cache/")
					.append(source.chapterId).append("/tmp").toString();
			File dir = new File(path);
			path = new StringBuffer().append(path).append("/").append(this.fileName).toString();
			// A cache directory that cannot be made fails the attempt when the file is created.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Files whose names start with "s" are written without checking the data.
			if (this.fileName.startsWith("s")) {
				File f = new File(path);
				if (f.exists()) {
					f.delete();
				}
				if (!f.exists()) {
					f.createNewFile();
				}
				FileOutputStream fs = new FileOutputStream(f);
				try {
					fs.write(data);
					fs.flush();
				} finally {
					fs.close();
				}
				System.gc();
				DrawUtil.printLine(new StringBuffer().append("doHttpSuccess:")
						.append(this.fileName).append(" WRITE Over").toString());
				DrawUtil.printLine(new StringBuffer().append("doHttpSuccess:")
						.append(this.fileName).append(" Write time")
						.append(System.currentTimeMillis() - this.startedAt).toString());
				this.state = 5;
				return;
			}
			// Other files are written only when the source can decode the data as a bitmap.
			// Otherwise the attempt counts as a failure.
			if (this.source.getBitmapFromData(this.fileName, data) != null) {
				File f = new File(path);
				// Deleting and recreating the file makes the write replace any older content.
				if (f.exists()) {
					f.delete();
				}
				if (!f.exists()) {
					f.createNewFile();
				}
				FileOutputStream fs = new FileOutputStream(f);
				try {
					fs.write(data);
					fs.flush();
				} finally {
					fs.close();
				}
				System.gc();
				DrawUtil.printLine(new StringBuffer().append("doHttpSuccess:")
						.append(this.fileName).append(" WRITE Over").toString());
				DrawUtil.printLine(new StringBuffer().append("doHttpSuccess:")
						.append(this.fileName).append(" Write time")
						.append(System.currentTimeMillis() - this.startedAt).toString());
				this.state = 5;
				return;
			}
			onFailed(0);
		} catch (Exception e) {
			DrawUtil.printLine(new StringBuffer().append("doHttpSuccess:").append(this.fileName)
					.append(" is false").toString());
			onFailed(0);
			System.gc();
		}
	}

	@Override
	public final void run() {
		try {
			// Polls every 250 ms and exits at state 5 (done) or 6 (out of retries). Other states
			// wait for the HTTP callbacks to change it; state 3 is set before the request starts,
			// as its callback may come on the agent's thread before the next line here.
			while (this.state != 5 && this.state != 6) {
				switch (this.state) {
				case 2:
					String filePathdir = "";
					// Start time of this attempt, used only in the timing logs.
					this.startedAt = System.currentTimeMillis();
					DrawUtil.logDebug(new StringBuffer().append("FileDownload run fileName")
							.append(this.fileName).toString());
					// Online, a file is fetched over HTTP unless it is already cached. Offline,
					// "s" files come from the source cache (a failed copy counts as a failed
					// attempt) and others finish at once.
					if (Activity_Move.isOnline) {
						// 在线模式
						if (this.fileName.startsWith("s")) {
							filePathdir = new StringBuffer().append("/sdcard/CMDM/Cache/")
									.append(this.source.chapterId).append("/tmp/")
									.append(this.fileName).toString();
							if (CacheWriter.fileExists(filePathdir)) {
								state = 5;
							}
							else {
								this.state = 3;
								new HttpAgent(this.url, this, this.dataStart, this.dataEnd);
							}
							break;
						}
						else if (this.source.getBitmap(this.fileName, true) != null) {
							DrawUtil.printLine(new StringBuffer().append("在线 ==")
									.append(this.fileName).toString());
							this.state = 5;
						}
						else {
							DrawUtil.printLine(new StringBuffer().append("img fileName  url=")
									.append(this.url).toString());
							this.state = 3;
							new HttpAgent(this.url, this, this.dataStart, this.dataEnd).setId(this.agentId);
						}
						break;
					}
					if (this.fileName.startsWith("s")) {
						filePathdir = new StringBuffer().append("/sdcard/CMDM/Cache/")
								.append(this.source.chapterId).append("/tmp/")
								.append(this.fileName).toString();
						DrawUtil.logDebug(new StringBuffer().append("filePathdir")
								.append(filePathdir).toString());
						if (CacheWriter.fileExists(filePathdir)) {
							this.state = 5;
						}
						else if (!this.source.cacheToFile(this.fileName)) {
							onFailed(0);
						}
						break;
					}
					else {
						this.state = 5;
					}
					break;
				case 5:
					DrawUtil.printLine(new StringBuffer().append(this.fileName)
							.append(" over time")
							.append(System.currentTimeMillis() - this.startedAt).toString());
					break;
				}
				// Any exception, including an interrupt, ends the thread silently, leaving state
				// as it was.
				Thread.sleep(250L);
			}
		} catch (Exception e) {
		}
	}
}
