/*
 * Fetches one URL on a background thread and hands the response body to an HttpListener. The
 * constructors set state 2 and start the worker at once; run polls every 20 ms, calls openStream,
 * which makes the request through CommunicateUtil with an optional byte Range header, and then
 * reports through onStream, onFailed or onCancelled. The running flag ends the loop after the
 * first stream or failure, and the id passed to each callback tells requests apart.
 */
package com.android.cartoonplayer.ui;

import android.util.Log;

import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.ConnectEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class HttpAgent implements Runnable {


	public boolean running;
	public String url = "";
	public volatile Thread worker = null;
	public int state = 0;
	public HttpListener listener;
	public static int mode = 1;
	/**
	 * Both bounds must be non-negative for a Range header to be sent.
	 */
	private long rangeStart = -1;
	private long rangeEnd = -1;
	private boolean cancelled = false;
	/**
	 * Echoed back in onStream and onFailed so one listener can serve several agents.
	 */
	private int id = 0;//for tag
	public static String charset = "UTF-8";

	public HttpAgent(String url, HttpListener listener, int id) {

		this.listener = listener;
		this.state = 2;
		this.url = url;
		this.id = id;
		startWorker();
	}

	/**
	 * The range is inclusive on both ends, as in HTTP: 0 and 12287 request "bytes=0-12287", the
	 * first 12288 bytes.
	 */
	public HttpAgent(String url, HttpListener listener, long dataStart,
			long dataEnd) {

		this.listener = listener;
		this.state = 2;
		this.url = url;
		this.id = 0;
		this.rangeStart = dataStart;
		this.rangeEnd = dataEnd;
		startWorker();
	}

	public final void setId(int id) {
		this.id = id;
	}

	private void startWorker() {
		DrawUtil.printLine("HttpAgent time===" + (System.currentTimeMillis() - Activity_Move.playStartTime) / 1000 + "s");
		DrawUtil.printLine("HttpAgent HTTP TaskManager start----");
		this.worker = null;
		this.worker = new Thread(this);
		this.running = true;
		this.worker.start();
	}

	/**
	 * A len of 0 or less reads until end of stream in 25 KB chunks; otherwise it loops until len
	 * bytes arrive or read returns -1. Null is returned if an exception hits before the buffer is
	 * assigned.
	 */
	public static byte[] readBytes(InputStream in, int len) {
		byte buf[] = null;
		DrawUtil.printLine("readData readData readData===" + len);
		try {
			if (len <= 0) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				byte[] data = new byte[1024 * 25];
				int count = 0;
				while ((count = in.read(data)) >= 0) {
					stream.write(data, 0, count);
				}
				stream.close();
				buf = stream.toByteArray();

			} else {
				buf = new byte[len];
				int readed = 0;
				int readLen = 0;
				while (readed != len && readLen != -1) {
					readLen = in.read(buf, readed, len - readed);
					readed = readed + readLen;
				}


			}

			DrawUtil.printLine("lenlenlenlen==" + len + ",TotalDat==" + buf);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return buf;
	}

	private InputStream openStream() {
		if (cancelled) {
			return null;
		} else {
			InputStream stream = null;
			try {
				ConnectEntity response;
				DrawUtil.printLine("HttpAgent urlLink(stream)=" + url
						+ ",dataStart=" + rangeStart + ",dataEnd="
						+ rangeEnd);
				if (cancelled) {

					return null;
				} else {
					Map<String, String> rangeMap = null;
					if (rangeStart > -1 && rangeEnd > -1) {
						DrawUtil.logLoading("开始截取12K的文件");
						rangeMap = new HashMap<String, String>();
						rangeMap.put("Range", "bytes=" + rangeStart + "-"
								+ rangeEnd);

					} // end if			
					response = CommunicateUtil.getConnectEntity(this.url,
							rangeMap);
					DrawUtil.logLoading("已经截取到获取到12文件数据");
					Log.d("HttpAgent", "response(ConnectEntity)=" + response);
					if (response != null) {
						DrawUtil.logDebug("开始拿取头文件数据");
						String contentSize = response
								.getString("Content-Length");
						// A response without Content-Length is treated as failed, whatever its
						// body.
						if (contentSize != null) {
							DrawUtil.logDebug("拿取头文件数据成功,开始拿取文件体");
							byte[] body = response.getByteArray("Content-Entity");
							DrawUtil.logDebug("拿取文件体成功");
							DrawUtil.printLine("HttpAgent response(stream)="
									+ body);
							// Closing a ByteArrayInputStream has no effect, so the stream closed
							// in the finally block is still readable by the listener.
							stream = new ByteArrayInputStream(body);
							DrawUtil.printLine("overTime===" + (System.currentTimeMillis() - Activity_Move.playStartTime) / 1000 + "s");

						} else {

							if (this.listener != null) {
								this.listener.onFailed(id);
								this.running = false;
							}
							return null;
						}
					} else {
						DrawUtil.printLine("error");
						Log.d("HttpAgent", "error(stream)");
						if (this.listener != null) {
							this.listener.onFailed(id);
							this.running = false;
							return null;
						}
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				if (this.cancelled) {
					if (this.listener != null) {
						this.listener.onCancelled();
					}
				} else {
					if (this.listener != null) {
						this.listener.onFailed(id);
					}
				}
				this.running = false;
				return null;
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (Exception ex) {
					}
				}
			}
			return stream;
		}
	}

	@Override
	public final void run() {
		try {
			while (this.running) {
				// Only state 2 triggers a request; the constructors always set it.
				if (state == 2) {
					InputStream stream = openStream();
					if (!this.cancelled) {
						if (stream != null) {
							if (this.listener != null) {
								// The listener runs on the worker thread, so it must hand results
								// to the UI thread itself.
								this.listener.onStream(stream, id);
							}


							this.running = false;
						}
						if (cancelled) {
							this.running = false;
						}
					}
					else {
						this.running = false;
					}
				}
				// An interrupt during this sleep is caught below and ends the worker.
				Thread.sleep(20);
			}
		}
		catch (Exception e) {
			DrawUtil.printLine("httagent error=" + url);
			DrawUtil.printLine("httagent=" + e);
		}
	}

}
