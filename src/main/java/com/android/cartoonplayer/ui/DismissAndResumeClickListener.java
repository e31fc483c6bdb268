/*
 * Dismisses the activity's exitDialog and only then calls the static Activity_Move.resumeAutoPlay,
 * so the dialog is gone before that call runs.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class DismissAndResumeClickListener implements View.OnClickListener {
    final Activity_Move activity;

    DismissAndResumeClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(View v) {
        this.activity.exitDialog.dismiss();
        Activity_Move.resumeAutoPlay();
    }
}
