package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Replaces the bottom dialog with the comment dialog; the dismiss comes first so two dialogs never
 * show together.
 */
final class DismissAndCommentClickListener implements View.OnClickListener {
    final Activity_Move activity;

    DismissAndCommentClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(View view) {
        this.activity.exitDialog.dismiss();
        // showCommentDialog is static and takes the activity, so it acts on the one this listener
        // holds.
        Activity_Move.showCommentDialog(this.activity);
    }
}
