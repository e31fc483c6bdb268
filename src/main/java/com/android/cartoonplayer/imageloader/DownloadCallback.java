/*
 * Receives how a download ended: error, HTTP status error, text, file, stream or cancellation.
 */
package com.android.cartoonplayer.imageloader;

public interface DownloadCallback {
    void onError();

    void onHttpError(int statusCode, String message);

    void onTextLoaded();

    void onFileLoaded();

    void onStreamReady();

    void onCancelled();
}
