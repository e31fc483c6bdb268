/*
 * Calls the static Activity_Move.resumeAutoPlay when the dialog is cancelled, for instance by the
 * back key.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class ResumeAutoPlayCancelListener implements DialogInterface.OnCancelListener {
    final Activity_Move activity;

    ResumeAutoPlayCancelListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Activity_Move.resumeAutoPlay();
    }
}
