/*
 * Screen that gets account authorization for sharing and then hands off to Activity_Share2Renren.
 * onCreate reads the title, text and picture from the intent and sets up the WebView with
 * AuthWebViewClient and RenrenChromeClient. It then looks for a stored, unexpired access token:
 * with one it calls shareToRenren at once, otherwise it loads the authorization page.
 * startAuthorization asks RenrenAuth for a token, and the replies reach AuthHandler, which stores
 * the token, fetches a session key and then calls shareToRenren. The authPending flag stops a
 * second request from starting until AuthHandler clears it.
 */
package com.android.renren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.cartoonplayer.ui.DrawUtil;
import com.android.cartoonplayer.ui.R;
import com.android.cartoonplayer.util.NumberParser;
import com.android.cartoonplayer.util.SdCardStore;

public class Activity_Renren extends Activity {

    private TextView titleView;
    private Button backButton;
    /**
     * Public so RenrenChromeClient can drive it from page load progress.
     */
    public ProgressBar progressBar;
    /**
     * Package-private so AuthHandler can hide it when a result arrives.
     */
    WebView webView;
    private AuthWebViewClient webClient = null;
    TextView infoView = null;
    private String title = null;
    private String shareText = null;
    private String picUrl = null;
    /**
     * An AuthHandler bound to this screen, created in onCreate and passed to every RenrenAuth
     * request.
     */
    Handler handler;
    String accessToken = null;
    private String authUrl = "";
    String sessionKey = null;
    private String pendingUrl = null;
    /**
     * True from the start of a token request until AuthHandler reports failure or a session-key
     * result.
     */
    boolean authPending = false;

    /**
     * Returns the stored token only while it is fresh: the saved time in milliseconds plus
     * expires_in seconds must not have passed. Example: saved at t with expires_in 3600, and now
     * t+3,700,000 ms, gives 3,700,000 > 3,600,000, so null is returned. A missing or empty time
     * counts as 0, which makes the age the whole clock value. Any exception, such as a non-numeric
     * time in Long.parseLong, is logged and yields null.
     */
    private static String loadStoredAccessToken() {
        String result = null;
        String storedToken;
        try {
            storedToken = SdCardStore.loadByKey("accessToken", "renren");
            if (storedToken != null) {
                String timeStr = SdCardStore.loadByKey("time", "renren");
                long time = 0L;
                if (timeStr != null && !"".equals(timeStr)) {
                    time = Long.parseLong(timeStr);
                }
                String expires_inStr = SdCardStore.loadByKey("expires_in", "renren");
                DrawUtil.printLine("expires_inStr==" + expires_inStr);
                long expires_in = NumberParser.parseLong(expires_inStr);
                DrawUtil.printLine("time====" + (System.currentTimeMillis() - time) + ",,expires_in==" + expires_in);
                if ((System.currentTimeMillis() - time) > expires_in * 1000) {
                    DrawUtil.printLine("accessTokenaccessTokenaccessTokenaccessToken=");
                } else {
                    result = storedToken;
                }
            }
        } catch (Exception e) {
            DrawUtil.printError(e);
        }
        return result;
    }

    /**
     * Puts the share text, picture, token and session key under the same keys
     * Activity_Share2Renren reads, then closes this screen and opens the editor.
     */
    final void shareToRenren() {
        Intent intent = new Intent();
        intent.setClass(this, Activity_Share2Renren.class);
        Bundle bundle = new Bundle();
        bundle.putString("text", shareText);
        bundle.putString("accesstoken", accessToken);
        bundle.putString("session_key", sessionKey);
        bundle.putString("pic", picUrl);
        intent.putExtras(bundle);
        // release finishes this activity, so pressing back in the share editor does not return to
        // the authorization page.
        release();
        startActivity(intent);
    }

    /**
     * Frees the WebView cache and memory if the view exists, finishes with the setting_exit
     * animation and requests a GC. It is the shared exit used by the back key, the back button,
     * the chrome client's close-window callback and shareToRenren.
     */
    public final void release() {
        if (null != webView) {
            webView.clearCache(true);
            webView.freeMemory();
        }
        finish();
        overridePendingTransition(0, R.anim.setting_exit);
        System.gc();
    }

    public final void startAuthorization(String url) {
        webView.setVisibility(View.GONE);
        infoView.setVisibility(View.VISIBLE);
        // Repeated calls while a request is running, or once a token is held, only switch the
        // views and start nothing new.
        if (accessToken == null && !authPending) {
            authPending = true;
            infoView.setText("账户授权中...");
            RenrenAuth.requestAccessToken(handler, url);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weibo_html_webview);
        // The handler has to exist before any RenrenAuth call, because replies are posted to it.
        handler = new AuthHandler(this);
        try {
            // With no extras the bundle is null and getString throws; the catch leaves the title,
            // text and picture null.
            Bundle bundle = getIntent().getExtras();
            title = bundle.getString("title");
            shareText = bundle.getString("text");
            picUrl = bundle.getString("pic");
            DrawUtil.printLine("Activity_Sina pic===" + picUrl + ",message===" + shareText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView = (TextView) findViewById(R.id.detailTitle);
        backButton = (Button) findViewById(R.id.backButton);
        progressBar = (ProgressBar) findViewById(R.id.loading_progress);
        webView = (WebView) findViewById(R.id.html_webview);
        infoView = (TextView) findViewById(R.id.info);
        // A missing or empty title falls back to the default heading.
        if (title != null && !"".equals(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("分享到人人");
        }
        backButton.setOnClickListener(new BackClickListener(this));
        webClient = new AuthWebViewClient(this);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(webClient);
        webSettings.setSavePassword(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocus();
        RenrenChromeClient renrenChromeClient = new RenrenChromeClient(this);
        webView.setWebChromeClient(renrenChromeClient);
        // The authorization URL is always built, but it is loaded only when no fresh token is
        // stored.
        authUrl = RenrenAuth.getAuthorizeUrl();
        accessToken = loadStoredAccessToken();
        // The session key is read as stored, with no expiry check; only the token's age decides
        // which path is taken.
        sessionKey = SdCardStore.loadByKey("session_key", "renren");
        DrawUtil.printLine("accessToken Activity_Renren==" + accessToken);
        if (accessToken == null) {
            webView.loadUrl(authUrl);
        } else {
            // With a valid token the page is never shown: this screen finishes and the editor
            // opens straight away.
            try {
                shareToRenren();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DrawUtil.printLine("keyCode=" + keyCode);
        boolean status = false;
        switch (keyCode) {
            // Back runs release and consumes the key; every other key gets the default handling.
            case KeyEvent.KEYCODE_BACK:
                release();
                status = true;
                break;
            default:
                status = super.onKeyDown(keyCode, event);
                break;
        }
        return status;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
