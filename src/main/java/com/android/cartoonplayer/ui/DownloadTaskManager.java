/*
 * Loads a packed cartoon chapter and turns its pages into Bitmaps, reading from a local file when
 * offline or through ranged HTTP requests when online. The constructor sets screen scale factors
 * and starts a worker thread whose run loop is a state machine. State 3 walks steps 11, 12, 13 and
 * 16 to fetch and parse the header, state 0 polls the page queue, and states 5, 1 and 2 lead to
 * teardown through stopTask. parseHeader fills headerBytes and entries, which onStream or
 * loadLocalData then sort and wrap in one FileDownloader each, and loadPage starts those
 * downloaders. getBitmap, getBitmapFromData and cacheToFile rebuild a JPEG stream for a page by
 * prefixing buildPageHeader's output, which needs quantTables loaded first.
 */
package com.android.cartoonplayer.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.android.cartoonplayer.brightness.JpegTables;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

public final class DownloadTaskManager implements HttpListener, Runnable {
	/**
	 * Read by the worker at step 11 and copied into localFileName, so this static value must be
	 * set before that step runs.
	 */
	public static String pendingFileName = "";
	public static int defaultQuality = 80;
	public volatile Thread workerThread = null;
	/**
	 * Three-byte values read from headerBytes starting at offset 14, up to the first zero.
	 */
	int[] dataPositions;
	/**
	 * Decoded header body from parseHeader; its first two bytes give dataVersion.
	 */
	byte[] headerBytes;
	/**
	 * Page table from parseHeader, one 20-byte record each, reordered by sortEntries before pages
	 * are built.
	 */
	FrameHeader[] entries;
	/**
	 * One FileDownloader per entry, in the same order as entries, so an index into one is an index
	 * into the other.
	 */
	FileDownloader[] pages;
	/**
	 * Outer state of the run loop: 3 fetches the header, 0 polls downloads, 5 moves to 1, 1
	 * releases data once initialized is true, and 2 reports failure and stops.
	 */
	public int state = 0;
	/**
	 * Sub-step used only while state is 3: 11 issues the request, 12 waits for the header, and 13
	 * and 16 hand over to state 0; 14 comes from onCancelled.
	 */
	public int step = 0;
	CartoonView view;
	public String sourcePath = "";
	String chapterId = "0", bookId = "0";
	String sceneId = "0";
	String chapterName = "";
	String extraUrl = "";
	/**
	 * Counts pages the run loop has seen in state 5; once it is above 1, the loop checks whether
	 * pages 0 and 1 are ready.
	 */
	public int loadedCount = 0;
	public int totalPages = 100;
	/**
	 * Set once read mode is entered, so view.enterReadMode runs a single time.
	 */
	boolean clickTriggered = false;
	public boolean cancelled = false;
	public int currentPage = 0;
	public String screenType = "2402680";
	public boolean initialized = false;
	String cachePath = "";
	private String cachePrefix = "";
	private String sizeLabel = "3M";
	/**
	 * dataJump is the width in bytes of each position entry; both parse paths set it to 3.
	 */
	public int dataVersion = 0, dataJump = 0;
	public String localFileName = "";
	/**
	 * While true, an online session more than 90 seconds past playStartTime fails; it is cleared
	 * when read mode starts.
	 */
	public boolean pollingEnabled = true;
	String errorMessage = "";
	int retryCount = 0, skipCount = 0;
	/**
	 * Index of the page most recently started by loadPage.
	 */
	public int currentIndex = 0;
	public boolean running;
	/**
	 * Holds the pages started by loadPage that the run loop has not yet seen finish.
	 */
	Vector pageQueue;
	int headerSize;
	int sourceMode;

	/**
	 * Reads the book and chapter ids and the screen settings from Activity_Move, resets the state
	 * machine to state 3, step 11, and loads quantTables; the worker thread is started last, so
	 * every field it reads is already set.
	 */
	public DownloadTaskManager(String url, CartoonView ctv) {
		sourcePath = url;
		try {
			Log.d("devlog", "=============跳进来了=================");
			bookId = Activity_Move.opusId;
			chapterId = Activity_Move.contentId;

			// If either id is "0", both become "0", so a half-known pair is never kept.
			if ("0".equals(bookId) || "0".equals(chapterId)) {
				bookId = "0";
				chapterId = "0";
			}
			Log.d("devlog", "intBookId(2)=" + bookId);
			Log.d("devlog", "intCurChapterID(2)=" + chapterId);
			DrawUtil.printLine("intCurChapterID=" + chapterId);

			try {
				Log.d("devlog", "##################################");
				String s = Activity_Move.screenWidthStr;
				Log.d("devlog", "screen="+s);

					Log.d("devlog", "在新版本中");
					// screenType is assigned before parsing, so if the parse below fails, the
					// catch restores the default.
					this.screenType = s;

				if (!this.initialized )
				{
					// s1 is the first three characters of s with its last character dropped, and
					// s2 is the rest of that trimmed string; for "1234567x" they are 123 and 4567.
					// A string too short or not numeric throws into the catch.
					int s1 = Integer.parseInt((s.substring(0,
									s.length() - 1)).substring(0, 3));
					int s2 = Integer.parseInt((s.substring(0,
									s.length() - 1)).substring(3, (s
									.substring(0, s.length() - 1)).length()));
					DrawUtil.printLine("devlogs1=" + s1
							+ " s2=" + s2);

				DrawUtil.printLine("ctv.SCREENHEIGHT=" + CartoonView.screenHeight);
	
					// Scale factors are in thousandths relative to a 480 by 800 layout: a
					// 720-pixel-wide screen gives 720 * 1000 / 480 = 1500, and integer division
					// drops any remainder.
					SceneLoader.scaleX = CartoonView.screenWidth * 1000
					/ 480;

					SceneLoader.scaleY = CartoonView.screenHeight * 1000 / 800;

					DrawUtil.printLine("Move_Scene.intZoomsX=="
							+ SceneLoader.scaleX );
					DrawUtil.printLine("Move_Scene.intZoomsY=="
							+ SceneLoader.scaleY);

					TransitionRenderer.frameWidth = CartoonView.screenWidth;
					TransitionRenderer.frameHeight = CartoonView.screenHeight;
					// Both y positions sit bottomMargin above the bottom edge of the screen.
					TransitionRenderer.buttonY = TransitionRenderer.longPressY = CartoonView.screenHeight - CartoonView.bottomMargin;
					DrawUtil.printLine("this.ScreenType=" + this.screenType);
				}
			} catch (Exception ex1) {
				if (!this.initialized) {
					this.screenType = "2402680";
				}
				// The fallback of 1000 on both axes is a scale factor of one.
				SceneLoader.scaleX = 1000;
				SceneLoader.scaleY = 1000;
				ex1.printStackTrace();
			}
			Log.d("devlog", "ffffffffffffffffanaSourceScreenType");

		} catch (Exception ex) {
			// Any failure outside the screen block resets both ids to "0".
			bookId = "0";
			chapterId = "0";

			Log.d("devlog", "anaURL(Exception)=" + ex);

			ex.printStackTrace();
		}
		
		this.view = ctv;
		state = 3;
		step = 11;
		clickTriggered = false;
		initialized = false;
		loadQuantTables();
		workerThread = null;
		workerThread = new Thread(this);
		running = true;
		cancelled = false;
		loadedCount = 0;
		totalPages = 0;

		currentPage = 0;
		state = 3;
		step = 11;
		// Because the thread starts last, run first sees state 3, step 11 and a cleared page
		// count.
		workerThread.start();

	}

	/**
	 * Decodes the package header in data: 4 version bytes, then 32 bytes that are only logged,
	 * then a 4-byte length followed by that many body bytes, which become headerBytes, then a
	 * 2-byte file count and one 20-byte record per file, which become entries. Returns 0 on
	 * success and also when the version check fails after message 8; returns 1 when any exception
	 * is thrown, which onStream treats as a cue to fetch a larger prefix.
	 */
	private int parseHeader(byte[] data) {
		DrawUtil.logLoading("开始解析截取的12K文件");
		try{
		DrawUtil.printLine("len=" + data.length);
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		byte[] buf = new byte[4];
		bis.read(buf);
		int i = ByteUtil.readInt(buf, 0, 1);
		int j = ByteUtil.readInt(buf, 1, 1);
		int k = ByteUtil.readInt(buf, 2, 1);
		int m = ByteUtil.readInt(buf, 3, 1);
		DrawUtil.printLine("version0====" + i);
		DrawUtil.printLine("version1====" + j);
		DrawUtil.printLine("version2====" + k);
		DrawUtil.printLine("version3====" + m);
		// Data is parsed when online, or when the first version byte is 0xA1 or the second is
		// 0xA0; any other offline file goes to message 8.
		if ((Activity_Move.isOnline || i==0xA1 || j==0xA0)) {
			String vstr = new String(buf, HttpAgent.charset);
			DrawUtil.printLine("version=" + vstr);
			Log.d("devlog", "version=" + vstr);
			byte[] rightBytes = new byte[32];
			bis.read(rightBytes);
			DrawUtil.printLine("rightstr="
					+ new String(rightBytes, HttpAgent.charset));

			byte[] binLengthBytes = new byte[4];
			bis.read(binLengthBytes);

			// The length bytes are decoded alone only to learn the body size; they are then
			// decoded again as the prefix of the body below, so the body goes through
			// ByteUtil.decryptData as one stream with its prefix.
			byte[] binLengthPlain = ByteUtil.decryptData(binLengthBytes);
			int binLength = ByteUtil.readInt(binLengthPlain, 0, 4);

			DrawUtil.printLine("btscriblen0=" + binLengthBytes[0]);
			DrawUtil.printLine("btscriblen1=" + binLengthBytes[1]);
			DrawUtil.printLine("btscriblen2=" + binLengthBytes[2]);
			DrawUtil.printLine("btscriblen3=" + binLengthBytes[3]);

			DrawUtil.printLine("scribbodySize(bin的长度)=" + binLength);// bin文件的长度
			byte[] binBytes = null;
			try {
				binBytes = new byte[binLength];
				bis.read(binBytes);
			} catch (OutOfMemoryError e) {
				// After this message binBytes is still null, so the write below throws and the
				// method returns 1.
				Activity_Move.messageHandler.obtainMessage(28).sendToTarget();
			}

			ByteArrayOutputStream binOut = new ByteArrayOutputStream();
			binOut.write(binLengthBytes);
			binOut.write(binBytes);

			byte[] binEncrypted = binOut.toByteArray();
			byte[] binPlain = ByteUtil.decryptData(binEncrypted);

			ByteArrayInputStream binIn = new ByteArrayInputStream(binPlain);

			// Drops the decoded length prefix, so headerBytes holds only the body.
			binIn.skip(4);

			headerBytes = new byte[binLength];
			binIn.read(headerBytes);

			byte[] countBytes = new byte[2];
			bis.read(countBytes);
			byte[] countPlain = ByteUtil.decryptData(countBytes);
			int fileCount = ByteUtil.readInt(countPlain, 0, 2);

			DrawUtil.printLine("下载文件总大小：filesize==" + fileCount);
			// Each record is 20 bytes: 6 name, 1 quality, 2 width, 2 height, 1 num, 4 offset and 4
			// size; 10 files need 200 bytes.
			int tableSize = fileCount * 20;

			Log.d("devlog", "filesize(所有文件的总数：)==" + fileCount);
			DrawUtil.printLine("(所有文件的总数：)*20，filecontentsize==" + tableSize);
			byte[] tableBytes = new byte[tableSize];
			bis.read(tableBytes);

			ByteArrayOutputStream tableOut = new ByteArrayOutputStream();
			// The count bytes are decoded again as the prefix of the table, as with the length
			// prefix above, and skipped after decoding.
			tableOut.write(countBytes);
			tableOut.write(tableBytes);

			byte[] tableEncrypted = tableOut.toByteArray();

			entries = new FrameHeader[fileCount];

			ByteArrayInputStream tableIn = new ByteArrayInputStream(
					ByteUtil.decryptData(tableEncrypted));

			byte[] countCopy = new byte[2];
			tableIn.read(countCopy);
			
			// 开始解析对应的包信息
			for (int n = 0; n < fileCount; n++) {
				entries[n] = new FrameHeader();
				byte[] nameBytes = new byte[6];
				tableIn.read(nameBytes);
				entries[n].name = new String(nameBytes);
				DrawUtil.printLine("fileName fileName=" + entries[n].name);
				entries[n].quality = tableIn.read();
				DrawUtil.printLine("fileName quaPos="
						+ entries[n].quality);
				entries[n].widthBytes = new byte[2];
				entries[n].heightBytes = new byte[2];
				tableIn.read(entries[n].widthBytes);
				tableIn.read(entries[n].heightBytes);
				entries[n].num = tableIn.read();
				DrawUtil.printLine("fileName num="
						+ entries[n].num);

				byte[] offsetBytes = new byte[4];
				tableIn.read(offsetBytes);
				// bodyOffset and bodySize locate the page's bytes inside the local package file
				// that getBitmap and cacheToFile read.
				entries[n].bodyOffset = ByteUtil.readInt(offsetBytes, 0, 4);
				DrawUtil.printLine("fileName bodyPos="
						+ entries[n].bodyOffset);
				byte[] sizeBytes = new byte[4];
				tableIn.read(sizeBytes);
				entries[n].bodySize = ByteUtil.readInt(sizeBytes, 0, 4);
				DrawUtil.printLine("fileName bodySize="
						+ entries[n].bodySize);
			}
			tableIn.close();
			binIn.close();
			binOut.close();
			bis.close();
			return 0;
		} else {
			Activity_Move.messageHandler.sendEmptyMessage(8);
			return 0;
		}

		}catch(Exception e){

			e.printStackTrace();

		}finally{

			DrawUtil.logLoading("解析头文件完成");

		}
		return 1;
	}

	/**
	 * Builds the bytes placed in front of a page body to form a JPEG stream:
	 * JpegTables.jpegHeader, one quantTables entry, JpegTables.sofHeader with height then width,
	 * and JpegTables.huffmanTable. The table index is quality / 5 - 8, so qualities 40 to 100 in
	 * steps of 5 select tables 0 to 12; quality 80 gives 16 - 8 = 8. An index outside the array,
	 * or unloaded quantTables, is caught and null is returned.
	 */
	private static byte[] buildPageHeader(FrameHeader entry) {
		byte[] result = null;
		int qIndex = entry.quality;
		int qpos = 0;

		qpos = qIndex / 5 - 8;
		
		try {
			DrawUtil.printLine("qpos=" + qpos);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bos.write(JpegTables.jpegHeader);
		bos.write(quantTables[qpos]);
		bos.write(JpegTables.sofHeader);
		// Each dimension's two bytes are written with index 1 first, matching the big-endian order
		// JPEG frame headers use.
		bos.write(entry.heightBytes[1]);
		bos.write(entry.heightBytes[0]);
		bos.write(entry.widthBytes[1]);
		bos.write(entry.widthBytes[0]);
		bos.write(JpegTables.huffmanTable);
		result = bos.toByteArray();
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Regroups entries: each name starting with "k" is followed by every name that starts with
	 * "b", then "s", plus the same four characters after its first one. For "k00010" that is
	 * k00010, then b0001..., then s0001.... The result keeps the input's length and takes that
	 * many grouped items; an entry matched by several k names is added once per match. Null input
	 * returns null.
	 */
	private static FrameHeader[] sortEntries(FrameHeader[] array) {
		if (array != null) {
			ArrayList list = new ArrayList();
			for (int i = 0; i < array.length; i++) {
				if (array[i].name.startsWith("k")) {
					list.add(array[i]);
					String kname = array[i].name;
					String bname = "b" + kname.substring(1, 5);
					Log.d("devlog", "kname(sort())(原始的)=" + kname);
					Log.d("devlog", "bname(sort()截取的前面数，替换后的)=" + bname);
					for (int j = 0; j < array.length; j++) {
						if (array[j].name.startsWith(bname)) {
							list.add(array[j]);
							Log.d("bname", "bname(sort())=" + array[j].name);
						}
					}
					String sname = "s" + kname.substring(1, 5);
					for (int k = 0; k < array.length; k++) {
						if (array[k].name.startsWith(sname)) {
							list.add(array[k]);
							Log.d("sname", "sname(sort())=" + array[k].name);
						}
					}
				}
			}
			FrameHeader[] sorted = new FrameHeader[array.length];
			for (int k = 0; k < array.length; k++) {
				sorted[k] = (FrameHeader) list.get(k);
				DrawUtil.printLine("new name=" + sorted[k].name);
			}
			return sorted;
		}
		return null;
	}

	public static byte[][] quantTables;

	/**
	 * Fills the shared quantTables once per process; later calls do nothing because the array is
	 * already set. The asset bytes pass through ByteUtil.xorWithKeyE before being split. If
	 * opening the asset fails, quantTables stays null and buildPageHeader later returns null.
	 */
	private static void loadQuantTables() {
		try {
			if (quantTables == null){

				// 13 quantization tables of 138 bytes each
				InputStream is = Activity_Move.instance.getAssets().open(
						"dqt.jpg");

				ByteArrayInputStream bis = new ByteArrayInputStream(
						ByteUtil.xorWithKeyE(HttpAgent.readBytes(is, is
								.available())));
				is.close();
				quantTables = new byte[13][];
				for (int i = 0; i < quantTables.length; i++) {
					quantTables[i] = new byte[138];
					bis.read(quantTables[i]);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Starts at most one page: the first in state 1 at or after index, or, when index was above 0
	 * and none was found, the first in state 1 from the start. An index past the end or below 0
	 * becomes 0. The started page is also queued, so the run loop can count it when it reaches
	 * state 5. Does nothing once cancelled.
	 */
	private void loadPage(int index) {
		DrawUtil.logLoading("开始下载相关页的数据信息");
		if(cancelled) return;
		if (pages != null && index > pages.length - 1)
			index = 0;
		if (index < 0)
			index = 0;
		int i = index;
		boolean bFound = false;
		for (; pages != null && i < pages.length; i++) {
			if (pages[i].state == 1) {
				pageQueue.addElement(pages[i]);
				currentIndex = i;
				pages[i].start();
				bFound = true;
				break;
			}
		}
		if (!bFound) {
			if (index > 0) {
				for (i = 0; pages != null && i < pages.length; i++) {
					if (pages[i].state == 1) {
						pageQueue.addElement(pages[i]);
						currentIndex = i;
						pages[i].start();
						bFound = true;
						break;
					}
				}
			}
		}

	}

	/**
	 * Offline path, run on the worker at step 11: reads up to 102400 bytes of the local package
	 * and parses them. It then builds positions, sorted entries and pages the same way onStream
	 * does, sets step 13 and starts the first page.
	 */
	private void loadLocalData() {
		try {
			Log.d("devlog", "fileName(离线的时候文件名)=" + localFileName);
			// 本地读取

			FileInputStream in = new FileInputStream(localFileName);
			try{
			byte[] temp = HttpAgent.readBytes(in, 102400);

			parseHeader(temp);}
			catch(OutOfMemoryError ee){
				
				// An out-of-memory error while reading or parsing is reported to the view as
				// message 2; the method then continues with whatever headerBytes holds.
				view.updateHandler.obtainMessage(2, "error").sendToTarget();
			}
			in.close();
			try {
				this.dataVersion = ByteUtil.readInt(headerBytes, 0, 2);
			} catch (Exception ex) {
				DrawUtil.printError(ex);
			}

			Log.d("devlog", "dataVersion(本地数据版本)=" + dataVersion);

			this.dataJump = 3;
			DrawUtil.printLine("dataVersion=" + this.dataVersion + " dataJump="
					+ dataJump);

			int positions[] = new int[200];
			int i = 0;
			DrawUtil.printLine("ttt7");
			// Positions are 3-byte values at offsets 14, 17, 20 and so on; the first zero ends the
			// list and is not kept, so i ends as the count.
			for (;; i++) {
				positions[i] = ByteUtil.readInt(headerBytes, 14 + i
						* dataJump, dataJump);
				if (positions[i] == 0)
					break;
			}
			DrawUtil.printLine("ttt8");
			dataPositions = new int[i];
			DrawUtil.logDebug("本地:intDataPos:" + dataPositions.length);
			for (int j = 0; j < i; j++) {
				dataPositions[j] = positions[j];
			}
			DrawUtil.printLine("ttt9");
			entries = sortEntries(entries);
			try {
				if (entries != null)
					pages = new FileDownloader[entries.length];
			} catch (Exception ex) {
				DrawUtil.printError(ex);
			}
			for (i = 0; pages != null && i < pages.length; i++) {
				pages[i] = new FileDownloader(entries[i].name, this);
			}
			if (pages != null)
				totalPages = pages.length;
			pageQueue = new Vector();
			step = 13;
			currentPage = 0;
			try {
				loadPage(currentPage);
				Thread.sleep(100);

			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return;
	}

	/**
	 * Maps a page number to the index of its k page: the number is left-padded with zeros to four
	 * characters and wrapped as "k" + digits + "0", so "12" looks for a name starting with
	 * "k00120". Returns 0 when nothing matches or on any exception, so a result of 0 may also mean
	 * no match.
	 */
	public final int indexOfPage(String filename) {
		try {
			String padStr = filename + "";
			if (padStr.length() < 4) {
				int padLen = 4 - padStr.length();
				for (int j = 0; j < padLen; j++) {
					padStr = "0" + padStr;
				}
			}
			padStr = "k" + padStr + "0";
			int i = 0;
			for (; pages != null && i < pages.length; i++) {
				if (pages[i].fileName.startsWith(padStr))
					return i;
			}
		} catch (Exception ex) {
		}
		return 0;
	}

	/**
	 * Decodes the page whose entry name starts with file; only the first such entry is tried.
	 * Offline with the local package present, the body is read at bodyOffset, prefixed with
	 * buildPageHeader and also copied to a per-chapter cache. If that branch is skipped or yields
	 * no image, the body is read from the tmp cache file instead. Returns null when no entry
	 * matches or on any exception.
	 */
	public final Bitmap getBitmap(String file, boolean bscale) {
		DrawUtil.logDebug("Download getBitmap  file===" + file + ",bscale=="
				+ bscale);

		byte[] body0 = null;
		FileInputStream localIn = null;

		Bitmap img = null;
		try {
			for (int j = 0; j < entries.length; j++) {
				if (entries[j].name.startsWith(file)) {
					DrawUtil.printLine("Download getBitmap ="
							+ entries[j].name);
					long t1 = 0l;
					// 首先根据本地的判断有没有数据？
					File localFile = new File(localFileName);
					Log.i("devlog", "本地下载" + localFile.exists());
					if (localFile.exists() &&!Activity_Move.isOnline) {	// 存在且为本地时走这里

						DrawUtil.printLine("fileName==================="
								+ localFileName);

						DrawUtil.printLine("1111111111111111111111");
						localIn = new FileInputStream(localFile);
						try {
							body0 = new byte[entries[j].bodySize];
							localIn.skip(entries[j].bodyOffset);
							localIn.read(body0);
						} finally {
							localIn.close();
						}
						DrawUtil.printLine("body0.length======="
								+ body0.length);
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						bos.write(buildPageHeader(entries[j]));
						bos.write(body0);
						byte[] body = bos.toByteArray();
						bos.close();
						DrawUtil.printLine("body.length=======" + body.length);
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inSampleSize = 1;
						// BitmapFactory rounds a sample size down to a power of two, so 3 decodes
						// at half size here and 5 at a quarter on each side.
						if (bscale)
							opts.inSampleSize = 3;
						// The copy is written only when its target resolves inside the chapter's
						// tmeep directory, so an entry name containing path parts cannot place it
						// elsewhere.
						if (isInsideDir(new File("/sdcard/CMDM/Cache/" + "/tmeep/" + chapterId),
								new File("/sdcard/CMDM/Cache/" + "/tmeep/" + chapterId + "/" + entries[j].name)))
							new CacheWriter("/sdcard/CMDM/Cache/"
									+ "/tmeep/" + chapterId + "/" + entries[j].name, body);

						try {
							Log.d("devlog", "------------------本地下载数据-----------------"+entries[j].name);
							img = BitmapFactory.decodeByteArray(body, 0, body.length,opts);
							DrawUtil.printLine("img=========" + img);
							Log.d("devlog", "img=====" + img);

							Log.d("devlog", "------------------本地下载数据-----------------");
						} catch (Exception ex) {
							ex.printStackTrace();
							img = null;
						}
					}
					// Online, the first branch is skipped, so img is still null and every page
					// comes from here.
					if (img == null) {  // 为空时走在线的缓存路径
						// This is the same path cacheToFile writes to.
						String downloadFile = "/sdcard/CMDM/Cache/" + chapterId + "/tmp/"
								+ file;
						DrawUtil.printLine("2222222222222222222222 download ="
								+ downloadFile);
						
						try {
							FileInputStream cacheIn = new FileInputStream(
									downloadFile);
							body0 = HttpAgent.readBytes(cacheIn, -1);
							cacheIn.close();

							if (body0 != null && !"".equals(body0)) {
								DrawUtil.printLine("body0=" + body0.length);
							}

							t1 = System.currentTimeMillis();
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							bos.write(buildPageHeader(entries[j]));
							bos.write(body0);
							byte [] imgByte =bos.toByteArray();
							
							bos.close();
							BitmapFactory.Options opts = new BitmapFactory.Options();
							opts.inSampleSize = 1;
							if (bscale)
								opts.inSampleSize = 5;
							img = BitmapFactory.decodeByteArray(imgByte,
									0,imgByte.length, opts);

						} catch (Exception ex1) {
						}
					}
					t1 = (System.currentTimeMillis() - t1) / 1000l;
					DrawUtil.printLine("生成图片的时间是:" + t1 + "s");
					DrawUtil.printLine("showTime===" + (System.currentTimeMillis() - Activity_Move.playStartTime) / 1000l + "s");
					DrawUtil.printLine("get bitmap filename" + file + " = "
							+ img);
					return img;
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Prefixes the header onto body bytes already in memory, as getBitmap does. The full JPEG is
	 * also saved under tempimage on external storage. Always decodes at sample size 5; an
	 * out-of-memory error during decode leaves the result null, as does a name that matches no
	 * entry.
	 */
	public final Bitmap getBitmapFromData(String file, byte[] data) {
		byte[] body;
		Bitmap img = null;
		DrawUtil.logDebug("getBitmap(String file, byte[] data) file="+file);
		try {
			for (int j = 0; j < entries.length; j++) {
				if (entries[j].name.startsWith(file)) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					bos.write(buildPageHeader(entries[j]));// 封装jpeg头
					bos.write(data);
					body = bos.toByteArray();
					String tempPath = Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/tempimage/";
					DrawUtil.logDebug("getBitmap tempPath:"+tempPath);
					// For file "k00010", entry index 0 and 5000 bytes, the name is
					// "k000100_5000.jpg".
					String name = file + j + "_" + body.length + ".jpg";
					if (!new File(tempPath).exists())
						new File(tempPath).mkdirs();
					File outFile = new File(tempPath, name);
					if (isInsideDir(new File(tempPath), outFile)) {
						FileOutputStream fos = new FileOutputStream(outFile);
						try {
							fos.write(body);
						} finally {
							fos.close();
						}
					}
					bos.close();

					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 5;
					try {img = BitmapFactory.decodeByteArray(body,0, body.length, opts);
					}catch(OutOfMemoryError ee){
						ee.printStackTrace();
					}
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return img;
	}

	/**
	 * Makes sure the tmp cache file for file exists, copying the page body out of the local
	 * package when needed. Returns true when the file was already there or now exists. Returns
	 * false when the path leaves the tmp directory, the local package is missing, no entry
	 * matches, or an exception occurs.
	 */
	public final boolean cacheToFile(String file) {
		try {
			byte[] body0 = null;

			boolean bFound = true;
			for (int j = 0; j < entries.length; j++) {
				if (entries[j].name.startsWith(file)) {
					DrawUtil.printLine("getBitmap =" + entries[j].name);

					String tmpPath = "/sdcard/CMDM/Cache/" + chapterId + "/tmp/"
							+ file;

					if (!isInsideDir(new File("/sdcard/CMDM/Cache/" + chapterId + "/tmp/"), new File(tmpPath)))
						return false;

					if (CacheWriter.fileExists(tmpPath))
						return bFound;
					// 本地文件
					File localFile = new File(localFileName);

					if (localFile.exists()) {

						FileInputStream in = new FileInputStream(localFile);
						try {
							body0 = new byte[entries[j].bodySize];
							in.skip(entries[j].bodyOffset);
							in.read(body0);
						} finally {
							in.close();
						}

						File tmpFile = new File(tmpPath);
						// The parent directory is taken up to the last slash and created first,
						// because FileOutputStream does not create missing directories.
						File tmpDir = new File(tmpPath.substring(0, tmpPath.lastIndexOf("/")));

						if (!tmpDir.exists()) {
							tmpDir.mkdirs();
						}
						if (!tmpFile.exists()) {
							DrawUtil.printLine("b=" + tmpFile.createNewFile());
							FileOutputStream fos = new FileOutputStream(tmpFile);
							try {
								fos.write(body0);
								fos.flush();
							} finally {
								fos.close();
							}
						}

						if (tmpFile.exists())
							return bFound;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Compares canonical paths, so ".." parts and symbolic links are resolved before the check.
	 * The appended separator keeps a sibling such as /a/bc from passing for /a/b, and base itself
	 * does not count as inside. A path that cannot be resolved gives false.
	 */
	private static boolean isInsideDir(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Ends the run loop at its next check and drops every reference to the pages, queue, header
	 * data, the renderer's current and next images, and the view. Setting cancelled makes loadPage
	 * and state 0 do nothing if they run meanwhile. On the worker, both state 2 and the release in
	 * state 1 call it.
	 */
	public final void stopTask() {
		DrawUtil.printLine("stopTask");
		running = false;

		cancelled = true;

		if (pages != null) {
			for (int i = 0; i < pages.length; i++) {
				if (pages[i] != null) {
					running = false;
					pages[i] = null;
				}
			}
		}
		pages = null;

		if (pageQueue != null)
			pageQueue.removeAllElements();

		headerBytes = null;
		dataPositions = null;
		TransitionRenderer.currentImage = null;
		TransitionRenderer.nextImage = null;
		view = null;
	}

	@Override
	public final void onFailed(int id) {
		// Within 90 seconds of playStartTime, setting step 11 retries the header request, but only
		// while state is 3; after that, state 2 reports the failure and stops.
		if (System.currentTimeMillis() - Activity_Move.playStartTime > 90000L)
			state = 2;
		else
			step = 11;
	}

	@Override
	public final void onStream(InputStream is, int id) {
		try {

			byte[] buf = HttpAgent.readBytes(is, -1);
			try {
				
				if (parseHeader(buf) == 1) {
					DrawUtil.logLoading("如果12K解析资源不对,去下载24K来重新解析");
					new HttpAgent(sourcePath, this, 0L, 24576L);
					return;
				}
				
				DrawUtil.logLoading("dwonload anaInfo 开始解析实体页,并下载相关页的数据");
				DrawUtil.printLine("dwonload anaInfo ttt6="+ headerBytes.length);
				dataVersion = ByteUtil.readInt(headerBytes, 0, 2);
				this.dataJump = 3;
				DrawUtil.printLine("dwonload anaInfo dataVersion=" + this.dataVersion + " dataJump="+ dataJump);

				int positions[] = new int[200];
				int i = 0;
				DrawUtil.printLine("ttt7");
				for (;; i++) {
					positions[i] = ByteUtil
							.readInt(headerBytes, 14
									+ i * dataJump, dataJump);
					// The first zero ends the list, so i counts the scenes; 200 slots are
					// allocated for them.
					if (positions[i] == 0)
						break;
				}
				DrawUtil.printLine("anaInfo ttt8");
				DrawUtil.printLine("anaInfo intPos.length=====" + i);// 根据通过这个知道场景的数量为多少i:个
				Log.d("devlog", "intPos.length(通过这个知道场景的数量)=====" + i);

				dataPositions = new int[i];

				for (int j = 0; j < i; j++) {
					dataPositions[j] = positions[j];
					Log.d("devlog", "intDataPos[i]=" + dataPositions[j]);
				}
				DrawUtil.printLine("anaInfo intDataPos.length=====" + dataPositions.length);

				DrawUtil.printLine("anaInfo ttt9");
				entries = sortEntries(entries);
				pages = new FileDownloader[entries.length];
				for (i = 0; i < pages.length; i++) {
					pages[i] = new FileDownloader(entries[i].name, this);
				}
				totalPages = pages.length;
				pageQueue = new Vector();
				step = 13;
				currentPage = 0;
				try {
					loadPage(currentPage);
					Thread.sleep(100);
					// With currentPage still 0, each call scans from the start and starts at most
					// one page in state 1.
					loadPage(currentPage);

				} catch (Exception ex3) {
					DrawUtil.printLine("Exception taskmanger1:" + ex3);

				}
			} catch (Exception ex2) {
				ex2.printStackTrace();

			}
		} catch (OutOfMemoryError e) {
			DrawUtil.printError(e);
		} catch (Exception ex) {
			DrawUtil.printError(ex);
		}

		return;

	}

	@Override
	public final void onCancelled() {
		// Step 14 matches no case in run, so while state is 3 the worker idles.
		step = 14;
	}

	@Override
	public final void run() {
		try {
			while (running) {
				
				switch (state) {
				case 0:

					if (cancelled)
						break;

					// This bump moves progress by one per tick only while it is between 29 and 84,
					// so it stops at 85; the read-mode block below carries it further.
					if(Activity_Move.progress > 28 && Activity_Move.progress < 85){
						Activity_Move.progress++;
						Activity_Move.messageHandler.obtainMessage(1710,Activity_Move.progress).sendToTarget();
					}

					// An empty queue means no page is in flight, which leads to state 5 and then
					// state 1.
					if (pageQueue.size() == 0) {
						state = 5;
					} else {
						Log.d("devlog","==========================================");
						for (int i = 0; i < pageQueue.size(); i++) {
							 FileDownloader s = (FileDownloader)pageQueue.elementAt(i);
							if (s.state == 5) {
								loadedCount++;
								// Removing at i shifts the next element into slot i, which i++
								// passes over until the next tick. loadPage then starts the next
								// page in state 1, scanning from index 0 because currentPage stays
								// 0.
								pageQueue.removeElementAt(i);
								loadPage(currentPage);
							} else if (s.state == 6) {
								// A page in state 6 fails the whole task; setting it to 5 keeps
								// this branch from firing again.
								state = 2;
								s.state = 5;
								
								Log.d("devlog", "s.state = s.Over;==========");
							}
						}
					}
					// The 90-second limit counts from Activity_Move.playStartTime and stops
					// applying once read mode has started.
					if(pollingEnabled && Activity_Move.isOnline && System.currentTimeMillis() - Activity_Move.playStartTime > 90000L)
					{
						Log.d("手机动漫", "httpDown");
						state = 2; // timeout
					}

					// 点击进入阅读模式

					if(loadedCount > 1 && !clickTriggered)
					{
						Log.d("devlog", "进入开始界面1=================================================");
						if(Activity_Move.progress > 84 && Activity_Move.progress < 90){
							Activity_Move.progress++;
							Activity_Move.messageHandler.obtainMessage(1710,Activity_Move.progress).sendToTarget();
						}

						//1，2两张图片都下完了。进入开始界面
						if(view != null && pages[0].state==5 &&pages[1].state==5)
						{
							clickTriggered = true;

							if(Activity_Move.progress > 89 && Activity_Move.progress < 99){
								Activity_Move.progress++;
								Activity_Move.messageHandler.obtainMessage(1710,Activity_Move.progress).sendToTarget();
							}

							Log.d("devlog", "进入点击事件=====================================");
							// Progress is then set to 95, whatever the increments reached.
							Activity_Move.messageHandler.obtainMessage(1710,95).sendToTarget();
							view.enterReadMode();

							pollingEnabled = false;
						}
					}
					
					break;
				case 1:
					
					DrawUtil.logLoading("解析实体页完毕");

					// Data is released only when initialized is true; otherwise state 1 idles.
					if (initialized) {
						if (pages != null) {
							for (int i = 0; i < pages.length; i++) {
								pages[i] = null;
							}
						}
						pages = null;
						if (pageQueue != null)
							pageQueue.removeAllElements();
						headerBytes = null;
						dataPositions = null;
						stopTask();
					}
					break;
				case 2:
					//未下载下来
					if (view != null)
						view.stepState = 11;
					// Message 10 reports the failure; stopTask then clears running, so the loop
					// exits after this tick.
					Activity_Move.messageHandler.sendEmptyMessage(10);

					stopTask();
					break;
				case 3:
					switch (step) {
					case 11:
						// The worker stays at step 11, checking again each tick, until
						// connectState is 1.
						if (Activity_Move.connectState == 1) {
							localFileName = pendingFileName;

							DrawUtil.printLine("DownloadTaskManager_new  this.fileName="+localFileName);
							Log.d("devlog","DownloadTaskManager_new this.fileName(downloadFileName)="+localFileName);

							DrawUtil.printLine("DownloadTaskManager_new intBookId="+ bookId + " intCurChapterID="+ chapterId);
							DrawUtil.logDebug("DownloadTaskManager_new httpStart:"+Activity_Move.isOnline);

							// Offline with no local file, the worker ends here after message 9,
							// without calling stopTask.
							if (!Activity_Move.isOnline&&!CacheWriter.fileExists(localFileName)) {
								Activity_Move.messageHandler.sendEmptyMessage(9);
								return;
							}
							if((!Activity_Move.isOnline)&&(localFileName != null&&localFileName != ""&&CacheWriter.fileExists(this.localFileName))){
							DrawUtil.printLine("httpStart=" + this.localFileName + " " + new File(this.localFileName).length());

								// 本地数据，开始解析本地数据
							Log.d("devlog","离线进入解析数据！！！");
								// loadLocalData runs on this thread and sets step 13 itself.
								loadLocalData();

							}if(Activity_Move.isOnline){

								if(sourcePath.endsWith("zip") ){
									// String.replace changes every occurrence of "zip" in the
									// path, not only the suffix; "a.zip" becomes "a.pack.cmmh".
									sourcePath = sourcePath.replace("zip","pack.cmmh");
								}
								

								DrawUtil.logDebug("DownloadTaskManager_new 在线下载开始");
							// step 12 comes first: the header's answer sets step 13 on the agent's thread.
							step = 12;
								// Only the first 12288 bytes are requested; onStream asks for
								// 24576 if parsing them fails.
								new HttpAgent(sourcePath, this, 0L, 12288L);
								DrawUtil.logDebug("DownloadTaskManager_new 在线下载完成");

							}
						}

						break;
					case 12:
						
						// While waiting here, only the 90-second timeout is checked; moving on
						// depends on onStream setting step 13.
						if(Activity_Move.isOnline && System.currentTimeMillis() - Activity_Move.playStartTime > 90000L)
						{
							try{
								Log.d("手机动漫", "httpDown timeout 90");
								state = 2; // timeout
								
							}catch(Exception e){
								running=false;
							}
							break;
				
						}

						break;
					case 13:
						// Steps 13 and 16 add two ticks before polling starts in state 0.
						step = 16;
						Thread.sleep(100);
						break;
					case 16:
						state = 0;

						break;
					default:
						break;
					}
					break;
				case 5:
					// State 5 only hands over to state 1 on the next tick.
					state = 1;
					break;
				default:
					break;
				}
				Thread.sleep(100);
			}

		} catch (Exception ex) {
			DrawUtil.printLine("Exception taskmanger:" + ex);
			ex.printStackTrace();

		}

		return;

	}
}
