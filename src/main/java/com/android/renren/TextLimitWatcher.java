/*
 * Watches the share input to enforce the 140-character limit. Each change is trimmed. Over the
 * limit it shows a toast and posts SET_TEXT with the first 140 characters, trimmed again.
 * Otherwise it stores the trimmed text in the activity and posts TEXT_LIMIT_CHANGE so ShareHandler
 * updates the counter.
 */
package com.android.renren;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.android.cartoonplayer.ui.DrawUtil;

final class TextLimitWatcher implements TextWatcher {

    final Activity_Share2Renren activity;

    TextLimitWatcher(Activity_Share2Renren activity_Share2Renren) {
        activity = activity_Share2Renren;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        DrawUtil.printLine("afterTextChanged..........." + editable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        DrawUtil.printLine("onTextChanged start=" + start + " before=" + before + " count=" + count + " s" + s);
        String content = s.toString().trim();
        if (content != null && content.length() > activity.maxLength) {
            activity.showToast("超过最大字符，不能再输入");
            // Truncation goes through the handler rather than a setText inside this callback, so
            // the field changes after the callback returns. Example: 150 pasted characters become
            // the first 140; arg1 holds that length, but ShareHandler reads only obj.
            String truncated = content.substring(0, activity.maxLength).trim();
            Message msg = new Message();
            msg.what = ShareHandler.SET_TEXT;
            msg.arg1 = truncated.length();
            msg.obj = truncated;
            activity.handler.sendMessage(msg);
        } else if (content != null && content.length() <= activity.maxLength) {
            // Length is measured after trimming, so leading and trailing spaces do not count
            // toward the limit.
            activity.text = content;
            Message msg = new Message();
            msg.what = ShareHandler.TEXT_LIMIT_CHANGE;
            activity.handler.sendMessage(msg);
        } else {
            activity.text = content;
            Message msg = new Message();
            msg.what = ShareHandler.TEXT_LIMIT_CHANGE;
            activity.handler.sendMessage(msg);
        }

    }

}
