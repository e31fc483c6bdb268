/*
 * Confirms sending a recommendation: shows the completion toast, discards dialog 13, and ends
 * playback when exitOnFinish is set.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;
import android.widget.Toast;

final class RecommendSendClickListener implements DialogInterface.OnClickListener {
    final Activity_Move activity;
    private final String inputText;

    RecommendSendClickListener(Activity_Move activity, String inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The branch only decides whether inputText is logged; the toast text is the same on both
        // sides.
        if (this.activity.phoneNumber != "") {
            this.activity.phoneNumber.split(";");
            Toast.makeText(Activity_Move.instance, "推荐内容发送完成", Toast.LENGTH_SHORT).show();
        } else {
            DrawUtil.printLine(" tuijianEdit.getText().toString()" + this.inputText);
            Toast.makeText(Activity_Move.instance, "推荐内容发送完成", Toast.LENGTH_SHORT).show();
        }
        // Dialog 13 is discarded before any finishPlayback, the same order
        // RemoveDialogClickListener uses.
        Activity_Move.instance.removeDialog(13);
        if (this.activity.exitOnFinish) {
            Activity_Move.finishPlayback();
        }
    }
}
