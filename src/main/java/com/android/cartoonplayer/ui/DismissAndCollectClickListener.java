package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Closes the bottom dialog, then collects the opus through requestCollect.
 */
final class DismissAndCollectClickListener implements View.OnClickListener {
    final Activity_Move activity;

    DismissAndCollectClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(View view) {
        // exitDialog must be non-null here; it is dismissed before requestCollect runs.
        this.activity.exitDialog.dismiss();
        this.activity.requestCollect();
    }
}
