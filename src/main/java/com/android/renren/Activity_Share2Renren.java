/*
 * Share editor that shows the text and picture passed in, keeps a 140-character counter and
 * publishes through RenrenAuth.setStatus with the access token and session key. The listener
 * classes and ShareHandler work directly on its package-private fields. TextLimitWatcher keeps
 * text current and posts counter or truncation messages, and ShareHandler applies them and reacts
 * to send results. DeletePicListener, ShowConfirmListener and the dialog listeners edit the
 * picture and the input. Every call to finish in this class goes through finishShare.
 */
package com.android.renren;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.cartoonplayer.ui.CacheWriter;
import com.android.cartoonplayer.ui.DrawUtil;
import com.android.cartoonplayer.ui.R;
import com.android.cartoonplayer.util.SdCardStore;

public class Activity_Share2Renren extends Activity {

    private RelativeLayout titleBar;
    private Button closeButton;
    private Button sendButton;
    EditText contentEdit;
    TextView limitView;
    ImageView imageView;
    ImageView deleteImageView;
    private LinearLayout imageLayout;
    private LinearLayout limitLayout;
    /**
     * A ShareHandler bound to this screen; listeners and the watcher post messages to it.
     */
    Handler handler;
    /**
     * Placeholder decoded in onCreate. It is shown when no picture URL is given or after
     * DeletePicListener removes the picture.
     */
    Bitmap defaultBitmap;
    View confirmView;
    /**
     * Rebuilt by ShowConfirmListener on each tap of the counter area and dismissed by the clear
     * and cancel listeners.
     */
    Dialog confirmDialog;
    /**
     * Character limit used by the counter, TextLimitWatcher truncation and the SET_TEXT range
     * check.
     */
    public final int maxLength = 140;

    private TextView statusView = null;
    /**
     * Trimmed input kept current by TextLimitWatcher and ShareHandler; publish sends this value
     * rather than reading the EditText.
     */
    String text = null;
    /**
     * Set to null by DeletePicListener when the picture is removed.
     */
    String picUrl = null;
    String accessToken = null;
    private String sessionKey = null;

    /**
     * getCurrentFocus can return null when nothing has focus, which throws here; the catch logs
     * it, so hiding the keyboard is best effort.
     */
    final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            DrawUtil.printError(e);
        }
    }

    /**
     * Passes the handler, token, session key and current trimmed text to RenrenAuth.
     */
    public final void publish() {
        RenrenAuth.setStatus(handler, accessToken, sessionKey, text);
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the keyboard, finishes with the setting_exit animation and requests a GC.
     */
    public final void finishShare() {
        hideKeyboard();
        finish();
        overridePendingTransition(0, R.anim.setting_exit);
        System.gc();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_renren);
        handler = new ShareHandler(this);
        try {
            Bundle bundle = getIntent().getExtras();
            text = bundle.getString("text");
            picUrl = bundle.getString("pic");
            accessToken = bundle.getString("accesstoken");
            sessionKey = bundle.getString("session_key");
            // A missing or empty session key from the intent falls back to the one stored under
            // the renren group.
            if (sessionKey == null || "".equals(sessionKey)) {
                sessionKey = SdCardStore.loadByKey("session_key", "renren");
            }
            DrawUtil.printLine("Activity_Share2Sina pic===" + picUrl + ",accessToken==" + accessToken + ",session_key===" + sessionKey + "...");
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleBar = (RelativeLayout) findViewById(R.id.rlTitle);
        closeButton = (Button) findViewById(R.id.btnClose);
        sendButton = (Button) findViewById(R.id.btnSend);
        contentEdit = (EditText) findViewById(R.id.etEdit);
        limitView = (TextView) findViewById(R.id.tv_text_limit);
        imageView = (ImageView) findViewById(R.id.ivImage);
        deleteImageView = (ImageView) findViewById(R.id.ivDelPic);
        imageLayout = (LinearLayout) findViewById(R.id.llImage);
        limitLayout = (LinearLayout) findViewById(R.id.ll_text_limit_unit);
        statusView = (TextView) findViewById(R.id.info);
        if (defaultBitmap == null) {
            defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_background);
        }
        closeButton.setOnClickListener(new ShareCloseListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
        // The watcher is attached before setText below, so incoming text already goes through the
        // 140-character check.
        contentEdit.addTextChangedListener(new TextLimitWatcher(this));
        if (text != null && !"".equals(text)) {
            contentEdit.setText(text);
            // The counter shows characters left out of 140; incoming text longer than that is cut
            // to 140 by the watcher, which then sets the counter again.
            int limit = maxLength - text.length();
            limitView.setText("" + limit);
        }
        if (picUrl != null && !"".equals(picUrl)) {
            // A given picture URL is loaded through CacheWriter; otherwise the placeholder is
            // shown.
            Bitmap bitmap = CacheWriter.loadBitmap(picUrl);
            imageView.setImageBitmap(bitmap);
        } else if (defaultBitmap != null) {
            imageView.setImageBitmap(defaultBitmap);
        }
        deleteImageView.setOnClickListener(new DeletePicListener(this));
        // Tapping the counter area opens the confirmation for clearing the input.
        limitLayout.setOnClickListener(new ShowConfirmListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DrawUtil.printLine("keyCode=" + keyCode);
        boolean status;
        switch (keyCode) {
            // Back closes through finishShare and consumes the key.
            case KeyEvent.KEYCODE_BACK:
                finishShare();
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
