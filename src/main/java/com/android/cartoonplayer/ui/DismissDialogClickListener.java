package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Closes the comment dialog only; playback state is left unchanged.
 */
final class DismissDialogClickListener implements View.OnClickListener {
    final Activity_Move activity;

    DismissDialogClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(View view) {
        this.activity.commentDialog.dismiss();
    }
}
