/*
 * Cancelling dialog 2 discards it and, when exitOnFinish is set, also ends playback.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class CancelRemoveDialogListener implements DialogInterface.OnCancelListener {
    final Activity_Move activity;

    CancelRemoveDialogListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // removeDialog drops the managed dialog, so the next showDialog(2) builds a fresh one.
        Activity_Move.instance.removeDialog(2);
        if (this.activity.exitOnFinish) {
            Activity_Move.finishPlayback();
        }
    }
}
