/*
 * Exit button of exitDialog: closes it, restores brightness, calls onStop directly, then exits the
 * app, in that order.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class StopAndExitClickListener implements View.OnClickListener {
    final Activity_Move activity;

    StopAndExitClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(View v) {
        this.activity.exitDialog.dismiss();
        this.activity.restoreBrightness();
        this.activity.onStop();
        Activity_Move.exitApp();
    }
}
