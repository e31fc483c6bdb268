package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Same behaviour as DismissAndSwitchClickListener: dismiss the bottom dialog, then open the comment
 * dialog.
 */
final class DismissAndPlayClickListener implements View.OnClickListener {
    final Activity_Move activity;

    DismissAndPlayClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(View view) {
        this.activity.exitDialog.dismiss();
        Activity_Move.showCommentDialog(this.activity);
    }
}
