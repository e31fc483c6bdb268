/*
 * Chrome client for the authorization WebView. A page closing its window closes the whole screen
 * through release, JavaScript alerts are only logged, and load progress drives the activity's
 * progress bar.
 */
package com.android.renren;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.cartoonplayer.ui.DrawUtil;

public final class RenrenChromeClient extends WebChromeClient {

    private Activity_Renren activity;

    public RenrenChromeClient(Activity_Renren activity) {
        this.activity = activity;
    }

    @Override
    public final void onCloseWindow(WebView window) {
        activity.release();
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        DrawUtil.printLine("message=" + message);
        // Returning false leaves the alert to the WebView's default handling.
        return false;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        return false;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Guarded because onCreate assigns the bar from findViewById, which can return null.
        if (null != activity.progressBar) {
            activity.progressBar.setProgress(newProgress);
            // The bar hides at exactly 100 and shows for any other value, so a new load makes it
            // visible again.
            if (newProgress == 100) {
                activity.progressBar.setVisibility(View.GONE);
            } else {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

}
