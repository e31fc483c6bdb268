package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

/**
 * After any dismissal, clears the activity's commentOpen and then resumes auto play.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final Activity_Move activity;

    DialogDismissListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Activity_Move.clearCommentOpen(this.activity);
        Activity_Move.resumeAutoPlay();
    }
}
