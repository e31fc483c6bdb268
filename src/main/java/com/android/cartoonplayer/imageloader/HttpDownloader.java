/*
 * Performs one HTTP request in one of three modes chosen by mode: a text fetch by POST (0), a
 * download to filePath by GET (1), or an open response stream by GET or form POST (2). execute
 * dispatches on mode and reports through callback. Modes 0 and 2 route through ApnManager's proxy
 * on port 80 when its apnType is 0 to 3, with 30-second connect and read timeouts. The constructor
 * always selects mode 1, so other modes need mode set before execute. cancelled is checked before
 * each request and after any failure, and picks onCancelled over onError.
 */
package com.android.cartoonplayer.imageloader;

import android.util.Log;

import com.android.cartoonplayer.ui.ApnManager;
import com.android.cartoonplayer.ui.DrawUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpDownloader {

    public static String encoding = "UTF-8";
    public static String emptyText = "";
    /**
     * Selects the work done by execute: 0 text fetch, 1 file download, 2 stream. Any other value
     * leaves running true, so execute keeps sleeping 60 ms and looping.
     */
    public int mode = 0;
    /**
     * Form fields for the mode 2 request; null makes it a GET, otherwise a UTF-8 form POST.
     * Entries must be NameValuePair objects, as UrlEncodedFormEntity requires.
     */
    public ArrayList postParams = null;
    /**
     * Read only by the download log line.
     */
    public String sourceTag;
    /**
     * Several paths check this for null, but onHttpError is called without a check. It must
     * therefore be set whenever the server can answer with a status other than 200 or 206.
     */
    public DownloadCallback callback;
    /**
     * Loop flag for execute; each mode branch clears it, and so do the request failures in
     * downloadFile and openStream.
     */
    public boolean running;
    private String url = "";
    /**
     * Copied from ApnManager.proxyAuth when the proxy is used and cleared otherwise; only the
     * request parameters read it.
     */
    private String proxyAuth = "";
    /**
     * Target path for mode 1; it must contain a '/', since its directory is taken up to the last
     * one.
     */
    private String filePath = "";
    private int lastStatus = -1;
    /**
     * When true, failures report onCancelled instead of onError, and fetchText returns empty text.
     */
    private boolean cancelled = false;
    private int retryCount;

    /**
     * Prepares a file download (mode 1) and marks it running; nothing is sent until execute is
     * called.
     */
    public HttpDownloader(String url, DownloadCallback callback, String path) {
        this.callback = callback;
        this.filePath = path;
        this.mode = 1;
        this.url = url;
        this.running = true;
        DrawUtil.logDebug("httpStart" + this.url);
    }

    /**
     * Drains the stream into memory in 16 KiB chunks until read returns -1. It returns null if
     * reading fails or memory runs out, and leaves the stream open for the caller.
     */
    private static byte[] readAll(InputStream inputStream) {

        byte[] buf = null;
        try {

            ByteArrayOutputStream bos = new ByteArrayOutputStream();


            byte[] tmp = new byte[16 * 1024];
            int read = 0;

            while ((read = inputStream.read(tmp)) >= 0) {
                bos.write(tmp, 0, read);
            }
            bos.close();
            buf = bos.toByteArray();

        } catch (Exception e) {
            e.printStackTrace();
        } catch (java.lang.OutOfMemoryError e) {
            e.printStackTrace();
        }
        return buf;

    }

    /**
     * Sends a POST with no body to url and returns the response body as text. It returns an empty
     * string on any failure, on a status other than 200 or 206, or when cancelled. The body is
     * decoded with the platform default charset, not with the encoding field.
     */
    private String fetchText() {

        String str = "";
        try {
            if (!this.cancelled) {
                HttpParams params = new BasicHttpParams();
                // apnType 0 to 3 routes through ApnManager.proxy on port 80 and adds its auth as a
                // parameter. For example, apnType 4 or -1 goes direct.
                if ((ApnManager.apnType < 4) && (ApnManager.apnType >= 0)) {
                    this.proxyAuth = ApnManager.proxyAuth;
                    params.setParameter("http.route.default-proxy", new HttpHost(ApnManager.proxy, 80));
                    params.setParameter("Proxy-Authorization", " Basic " + this.proxyAuth);
                } else {
                    this.proxyAuth = "";
                }
                HttpConnectionParams.setConnectionTimeout(params, 30000);
                HttpConnectionParams.setSoTimeout(params, 30000);
                // Stops the client from sending Expect: 100-continue, so the POST goes out without
                // waiting for an interim response.
                HttpProtocolParams.setUseExpectContinue(params, false);

                HttpPost httpPost = new HttpPost(this.url);

                try {
                    HttpClient httpClient = new DefaultHttpClient(params);
                    HttpResponse response = httpClient.execute(httpPost);
                    int statusCode = response.getStatusLine().getStatusCode();
                    String reason = response.getStatusLine().getReasonPhrase();
                    // Only 200 and 206 count as success; for example, a 304 or 404 reports
                    // onHttpError and leaves str empty.
                    if ((response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) && (response.getStatusLine().getStatusCode() != HttpStatus.SC_PARTIAL_CONTENT)) {
                        HttpDownloader.this.callback.onHttpError(statusCode, reason);

                    } else {
                        // If readAll fails it returns null, and new String(null) throws. That
                        // lands in the generic catch below, so str stays empty.
                        byte[] data = readAll(response.getEntity().getContent());
                        str = new String(data);

                    }
                } catch (ClientProtocolException e1) {
                    Log.w("changeApn", "", e1);
                } catch (IOException e2) {
                    Log.w("changeApn", "", e2);
                } catch (Exception e3) {
                    Log.w("changeApn", "", e3);
                }
                // A cancel noticed after the request still discards any body that was read.
                if (this.cancelled) {
                    str = "";
                }
            }
        } catch (Exception e) {
            Log.w("changeApn", "", e);
            return "";
        }

        return str;
    }

    /**
     * Downloads url by GET into filePath and returns 1 when the file is complete. It returns 0
     * when cancelled beforehand, on a status other than 200 or 206, or on any failure. No proxy,
     * timeout or Expect setting is applied here, unlike the other two requests, and execute
     * ignores the returned code.
     */
    private int downloadFile() {
        int ret = 0;
        if (!this.cancelled) {
            long downsize = 0L;
            long contentlength = 0L;
            long fileLength = 0L;
            InputStream dis = null;
            long startTime = System.currentTimeMillis();
            DrawUtil.logDebug("dis==" + dis);
            // A filePath with no '/' makes lastIndexOf return -1, and substring throws here,
            // outside the try. The exception then goes up to execute's catch, and onFileLoaded is
            // skipped.
            String fileDir = this.filePath.substring(0, this.filePath.lastIndexOf("/"));
            File file = new File(this.filePath);
            File dir = new File(fileDir);
            try {
                BasicHttpParams params = new BasicHttpParams();
                HttpGet httpGet = new HttpGet(this.url);

                HttpClient httpClient = new DefaultHttpClient(params);
                HttpResponse response = httpClient.execute(httpGet);
                int statusCode = response.getStatusLine().getStatusCode();
                String reason = response.getStatusLine().getReasonPhrase();
                DrawUtil.logDebug("reason=" + reason + "  statusCode=" + statusCode);
                if ((response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) && (response.getStatusLine().getStatusCode() != HttpStatus.SC_PARTIAL_CONTENT)) {
                    this.callback.onHttpError(statusCode, reason);
                } else {
                    // getContentLength is -1 when the response gives no length. No existing file
                    // can match -1, so the body is then always written.
                    contentlength = response.getEntity().getContentLength();
                    dis = response.getEntity().getContent();

                    if (!dir.exists()) {
                        dir.mkdirs();
                        Thread.sleep(20L);
                    }
                    // A missing file, or one whose size is not the response's (left by an earlier
                    // failed download, or the length is unknown), is written anew; a write that
                    // fails deletes what it wrote.
                    if (!file.exists() || file.length() != contentlength) {
                        file.createNewFile();
                        FileOutputStream output = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[32768];
                            int read;
                            // Stops on a read of -1 or 0; downsize counts the bytes written, for
                            // the log line only.
                            while ((read = dis.read(buffer)) > 0) {
                                output.write(buffer, 0, read);
                                downsize += read;
                                output.flush();
                            }
                        } catch (IOException e) {
                            file.delete();
                            throw e;
                        } finally {
                            output.close();
                        }
                        DrawUtil.logDebug("downloadsize=" + downsize / 1024L + "k time=" + (System.currentTimeMillis() - startTime) + "ms " + this.sourceTag);

                        DrawUtil.logDebug("fileName=" + this.filePath);
                        dis.close();
                        // Cleared after closing so the finally block skips a second close.
                        dis = null;
                        return 1;
                    }
                    // File already present with the response's size: complete.
                    fileLength = file.length();
                    if (contentlength == fileLength) {
                        return 1;
                    }
                    return -1;
                }
            } catch (Exception e) {
                DrawUtil.printError(e);
                // A failure here, including a write error rethrown above, clears running after the
                // callback, and the method returns 0.
                if (this.cancelled) {
                    if (this.callback != null) {
                        this.callback.onCancelled();
                    }
                } else if (this.callback != null) {
                    this.callback.onError();
                }

                this.running = false;
            } finally {
                if (dis != null) {
                    try {
                        dis.close();
                        dis = null;
                    } catch (Exception e) {
                        // A return in finally replaces the try's result. When the file was already
                        // complete (the return 1 above) and closing the unread stream throws, the
                        // method returns 0.
                        return 0;
                    }

                }
            }
        }


        return ret;
    }

    /**
     * Sends a GET, or a UTF-8 form POST when postParams is set, and returns the response body
     * stream on a 200 or 206 status. It returns null when cancelled beforehand, after onHttpError
     * on any other status, or after onCancelled or onError on a failure. The caller owns the
     * returned stream and must close it.
     */
    private InputStream openStream() {
        InputStream dis = null;

        if (!this.cancelled) {
            try {
                HttpParams params = new BasicHttpParams();
                if ((ApnManager.apnType < 4) && (ApnManager.apnType >= 0)) {
                    this.proxyAuth = ApnManager.proxyAuth;
                    params.setParameter("http.route.default-proxy", new HttpHost(ApnManager.proxy, 80));
                    params.setParameter("Proxy-Authorization", " Basic " + this.proxyAuth);
                    // Expect: 100-continue is disabled only on the proxy route here.
                    HttpProtocolParams.setUseExpectContinue(params,
                            false);
                } else {
                    this.proxyAuth = "";
                    params.setParameter("Proxy-Authenticate", "");
                    params.setParameter("Proxy-Authorization", "");

                }

                HttpConnectionParams.setConnectionTimeout(params, 30000);
                HttpConnectionParams.setSoTimeout(params, 30000);
                DrawUtil.logDebug("APN=" + ApnManager.apnType);
                HttpClient httpClient = new DefaultHttpClient(params);
                HttpResponse response = null;

                DrawUtil.logDebug("PostStr=" + this.postParams);
                if (this.postParams == null) {
                    HttpGet httpGet = new HttpGet(this.url);
                    response = httpClient.execute(httpGet);
                } else {
                    HttpPost httpPost = new HttpPost(this.url);
                    UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
                            this.postParams, "UTF-8");
                    httpPost.setEntity(formEntity);
                    response = httpClient.execute(httpPost);
                }

                int statusCode = response.getStatusLine().getStatusCode();
                String reason = response.getStatusLine().getReasonPhrase();

                if ((response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) && (response.getStatusLine().getStatusCode() != HttpStatus.SC_PARTIAL_CONTENT)) {
                    this.callback.onHttpError(statusCode, reason);
                } else {
                    dis = response.getEntity().getContent();

                }
            } catch (Exception e) {
                Log.w("HttpAgent", "", e);
                if (this.cancelled) {
                    if (this.callback != null) {
                        this.callback.onCancelled();
                    }
                } else {
                    if (this.callback != null) {
                        this.callback.onError();
                    }
                }

                this.running = false;
            }
        }
        return dis;
    }

    /**
     * Runs the chosen mode on the calling thread and blocks until it ends. Modes 0, 1 and 2 each
     * clear running in their branch, so a call makes one pass and then a 60 ms sleep. Any
     * exception, including one thrown by a callback, is logged and ends the call.
     */
    public void execute() {
        try {
            while (this.running) {
                if (this.mode == 0) {
                    // The fetched text is not handed on; onTextLoaded only signals that a
                    // non-empty body arrived.
                    String result = fetchText();
                    if (!this.cancelled) {
                        // An empty text counts as no result.
                        if (!"".equals(result) && (this.callback != null)) {
                            this.callback.onTextLoaded();

                        }
                    }
                    this.running = false;
                } else if (this.mode == 1) {
                    // The result code is ignored: onFileLoaded follows whether or not the download
                    // succeeded, even after onError or onHttpError was raised inside it.
                    // ImageLoadTask copes by checking that the file exists before decoding it.
                    downloadFile();

                    if (this.callback != null) {
                        this.callback.onFileLoaded();

                    }
                    this.running = false;
                } else if (this.mode == 2) {
                    // onStreamReady receives no stream, and the stream is closed below as soon as
                    // the callback returns.
                    InputStream stream = openStream();
                    if (!this.cancelled) {
                        if (stream != null) {
                            if (this.callback != null) {
                                this.callback.onStreamReady();

                            }
                            this.running = false;
                        } else {
                            this.running = false;
                        }
                    } else {
                        this.running = false;
                    }
                    if (stream != null) {
                        stream.close();
                    }
                    if (this.cancelled) {
                        this.running = false;
                    }
                }
                Thread.sleep(60L);
            }
        } catch (Exception e) {
            Log.w("changeApn", "", e);
        }
    }
}
