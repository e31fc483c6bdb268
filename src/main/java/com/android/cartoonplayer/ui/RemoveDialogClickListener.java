/*
 * Discards dialog 13, so its next showing rebuilds it, then ends playback if exitOnFinish is set.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class RemoveDialogClickListener implements DialogInterface.OnClickListener {
    final Activity_Move activity;

    RemoveDialogClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity_Move.instance.removeDialog(13);
        if (this.activity.exitOnFinish) {
            Activity_Move.finishPlayback();
        }
    }
}
