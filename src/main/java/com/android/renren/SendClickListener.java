/*
 * Send-button handler that first hides the keyboard. With a non-empty access token it publishes
 * and shows the loading dialog; otherwise it posts ACTION_ERROR, which ShareHandler shows as a
 * toast.
 */
package com.android.renren;

import android.os.Message;
import android.view.View;

import com.android.cartoonplayer.ui.LoadingDialog;

final class SendClickListener implements View.OnClickListener {

    final Activity_Share2Renren activity;

    SendClickListener(Activity_Share2Renren activity_Share2Renren) {
        activity = activity_Share2Renren;
    }

    @Override
    public final void onClick(View view) {
        activity.hideKeyboard();
        if (activity.accessToken != null && !"".equals(activity.accessToken)) {
            activity.publish();
            LoadingDialog.showLoading(activity);
        } else {
            Message msg = new Message();
            msg.what = ShareHandler.ACTION_ERROR;
            msg.obj = "accessToken 错误";
            activity.handler.sendMessage(msg);
        }
    }

}
