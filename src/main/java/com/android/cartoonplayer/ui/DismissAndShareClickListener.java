package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Dismisses the bottom dialog first, then opens sharing on the owning activity.
 */
final class DismissAndShareClickListener implements View.OnClickListener {
    final Activity_Move activity;

    DismissAndShareClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(View view) {
        this.activity.exitDialog.dismiss();
        // showRecommendDialog is the sharing entry; it is static and receives the held activity.
        Activity_Move.showRecommendDialog(this.activity);
    }
}
