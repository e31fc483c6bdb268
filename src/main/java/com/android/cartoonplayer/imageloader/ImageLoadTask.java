/*
 * Loads one image for a grid cell on its own thread, as a state machine stepped every 20 ms. A
 * started task checks for the local file and, if it is missing and url is http, downloads it with
 * HttpDownloader. It then decodes the file and posts it to handler, or posts a failure.
 * HttpDownloader reports back through the DownloadCallback methods, which only change state. A
 * shared counter and the view's tag let stale tasks stop early.
 */
package com.android.cartoonplayer.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.cartoonplayer.ui.CacheWriter;
import com.android.cartoonplayer.ui.DrawUtil;
import com.android.cartoonplayer.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageLoadTask implements DownloadCallback, Runnable {
    private static final AtomicInteger counter = new AtomicInteger();
    /**
     * Current step, as one of the codes named in run. It is written by run and by the callbacks,
     * which HttpDownloader calls on this same thread.
     */
    private int state;
    private boolean cancelled = false;
    private String localPath;
    private String url;
    private Handler handler;
    private View imageView;
    /**
     * View tag captured at construction; run compares it by reference with the view's current tag.
     */
    private Object tag;
    private View textView;
    /**
     * Passed to the handler as the message's url field.
     */
    private String cacheKey;
    private View progressView;
    private int serial;

    /**
     * A fileName starting with StoragePaths.cmdmDir is used as a full path; any other name is
     * appended to recommendCacheDir. The task starts as failed unless the resolved path stays
     * inside its base directory, so a name like '../x.png' fails at once. imageView must be
     * non-null, since its tag is read here.
     */
    public ImageLoadTask(String fileName, String url,
                         Handler handler, View imageView, View textView, View progressView, String cacheKey) {
        String baseDir;
        if (!fileName.startsWith(StoragePaths.cmdmDir)) {
            baseDir = StoragePaths.recommendCacheDir;
            this.localPath = StoragePaths.recommendCacheDir + fileName;
        } else {
            baseDir = StoragePaths.cmdmDir;
            this.localPath = fileName;
        }
        this.url = url;
        this.handler = handler;
        this.imageView = imageView;
        this.textView = textView;
        this.progressView = progressView;
        this.cacheKey = cacheKey;
        this.tag = imageView.getTag();
        if (isInside(baseDir, this.localPath)) {
            this.state = 1305091748;
        } else {
            this.state = 1305101417;
        }
    }

    /**
     * Compares canonical paths, so '..' and links are resolved first. It requires a separator
     * after the base, so '/data/cache2' is not inside '/data/cache'. Any IOException counts as
     * outside.
     */
    private static boolean isInside(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public void onError() {
        this.state = 1305101417;
    }

    public void onHttpError(int statusCode, String message) {
        this.state = 1305101417;
        Log.i("failed", statusCode + message);
    }

    public void onTextLoaded() {
        this.state = 1305101416;
    }

    /**
     * Also arrives after onError or onHttpError, because HttpDownloader calls it after every
     * download attempt; the ready step then checks that the file exists.
     */
    public void onFileLoaded() {
        this.state = 1305101416;
    }

    public void onStreamReady() {
        this.state = 1305101416;
    }

    /**
     * Cancellation counts as ready; the ready step decides by whether the file exists.
     */
    public void onCancelled() {
        this.state = 1305101416;
    }

    public void run() {
        try {
            // counter is shared by the tasks' threads; each task takes its own serial.
            serial = counter.getAndIncrement();
            // Give up once the view was reused or more than 12 newer tasks were started.
            while (this.state != 1305091757 && !cancelled && this.tag == imageView.getTag() && serial >= counter.get() - 12) {
                Bitmap bitmap;
                try {
                    Thread.sleep(20);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (this.state) {
                    case 1305091748: // started
                        this.state = 1305091756;
                        break;
                    case 1305091759: // waiting
                        try {
                            Thread.sleep(180);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1305091756: // use the local file or download it
                        Log.i("fileName", String.valueOf(localPath));
                        Log.i("url", String.valueOf(url));
                        if (CacheWriter.fileExists(localPath)) {
                            state = 1305101416;
                        } else {
                            if ((url != null) && (url.startsWith("http://"))) {
                                // Runs synchronously on this thread; the callbacks it triggers set
                                // state before the next pass.
                                new HttpDownloader(url, ImageLoadTask.this, localPath).execute();
                            } else {
                                state = 1305101417;
                            }
                        }
                        break;
                    case 1305101416: // file ready, hand the bitmap to the handler
                        bitmap = null;
                        if (CacheWriter.fileExists(localPath)) {
                            bitmap = CacheWriter.loadBitmap(localPath);
                        }
                        // When the file is missing or cannot be decoded, no message is sent at all
                        // and the task just ends.
                        if ((handler != null) && (bitmap != null)) {
                            Message m = new Message();
                            m.what = 1305101416;
                            ImageMessage payload = new ImageMessage();
                            if ((imageView instanceof ImageView)) {
                                payload.image = ((ImageView) imageView);
                            }
                            if ((textView instanceof TextView)) {
                                payload.label = ((TextView) textView);
                            }
                            if ((progressView instanceof ProgressBar)) {
                                payload.progress = ((ProgressBar) progressView);
                            }
                            payload.bitmap = bitmap;
                            payload.fileName = localPath;
                            payload.tag = tag;
                            payload.url = cacheKey;
                            m.obj = payload;
                            m.arg1 = 1;
                            handler.sendMessage(m);
                        }
                        state = 1305091757;
                        break;
                    case 1305101417: // failed
                        if (handler != null) {
                            handler.sendEmptyMessage(1305101417);
                        }
                        state = 1305091757;
                        break;
                    case 1305110845: // free memory
                        System.gc();
                        state = 1305091757;
                }
            }
        } catch (Exception e) {
            // Any exception ends the task without a failure message.
            DrawUtil.printError(e);
        }
    }
}
