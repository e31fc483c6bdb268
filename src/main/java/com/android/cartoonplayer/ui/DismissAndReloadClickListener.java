package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Same steps as the retry listener: dismiss the bottom dialog, then request network data again.
 */
final class DismissAndReloadClickListener implements View.OnClickListener {
    final Activity_Move activity;

    DismissAndReloadClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(View view) {
        this.activity.exitDialog.dismiss();
        this.activity.requestCollect();
    }
}
