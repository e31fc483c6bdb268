package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Identical to DismissAndRunClickListener: the dialog is closed before sharing is opened.
 */
final class DismissAndStartClickListener implements View.OnClickListener {
    final Activity_Move activity;

    DismissAndStartClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(View view) {
        this.activity.exitDialog.dismiss();
        Activity_Move.showRecommendDialog(this.activity);
    }
}
