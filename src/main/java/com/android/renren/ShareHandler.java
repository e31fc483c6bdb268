/*
 * Main-thread handler for Activity_Share2Renren that applies the text and counter updates posted
 * by TextLimitWatcher and reacts to send results. Errors and publish success both close the
 * loading dialog first. Success then shows a toast and closes the screen; an error only shows its
 * message.
 */
package com.android.renren;

import android.os.Handler;
import android.os.Message;

import com.android.cartoonplayer.ui.DrawUtil;
import com.android.cartoonplayer.ui.LoadingDialog;

final class ShareHandler extends Handler {

    /**
     * Message codes of this handler, sent only by the share screen's listeners and RenrenAuth.
     */
    static final int SET_TEXT = 1304121255;
    static final int TEXT_LIMIT_CHANGE = 1304121646;
    static final int ACTION_ERROR = 1304121800;
    static final int PUBLISH_OK = 1304121801;
    final Activity_Share2Renren activity;

    ShareHandler(Activity_Share2Renren activity_Share2Renren) {
        activity = activity_Share2Renren;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case ShareHandler.ACTION_ERROR:
                LoadingDialog.dismissLoading();
                String error = "未知错误";
                // A null obj keeps the generic error text.
                if (msg.obj != null) {
                    error = (String) msg.obj;
                }
                activity.showToast(error);
                break;
            case ShareHandler.PUBLISH_OK:
                LoadingDialog.dismissLoading();
                activity.showToast("已分享到人人网");
                activity.finishShare();
                break;
            // Applies truncated text from TextLimitWatcher. Newlines are removed and the result is
            // trimmed, and it is used only if it is 1 to 140 characters long; empty or longer text
            // leaves the field unchanged.
            case ShareHandler.SET_TEXT:
                String text = null;
                if (null != msg.obj) {
                    if (msg.obj.toString().contains("\n")) {
                        text = msg.obj.toString().replace("\n", "").trim();
                    } else {
                        text = msg.obj.toString().trim();
                    }
                }
                if (null != activity.contentEdit && null != text && text.length() <= activity.maxLength && text.length() > 0) {
                    // setText fires TextLimitWatcher again, but the text is now at most 140, so
                    // that pass only posts a counter update, not another SET_TEXT.
                    activity.contentEdit.setText(text);
                    activity.text = text;
                    // Moves the cursor to the end so typing continues after the kept text.
                    activity.contentEdit.setSelection(text.length());
                    // For example, 135 kept characters show 5 remaining.
                    int limit = activity.maxLength - text.length();
                    activity.limitView.setText("" + limit);
                }
                break;
            case ShareHandler.TEXT_LIMIT_CHANGE:
                // The counter is maxLength minus the text length; null or empty text shows the
                // full 140.
                if (null != activity.text && !"".equals(activity.text)) {
                    DrawUtil.printLine("text.length===" + activity.text.length());
                    int limit = activity.maxLength - activity.text.length();
                    activity.limitView.setText(limit + "");
                } else {
                    activity.limitView.setText(activity.maxLength + "");
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
