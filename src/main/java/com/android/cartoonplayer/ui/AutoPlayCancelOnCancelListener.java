package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

/**
 * Same as AutoPlayCancelListener: on cancel the menu flag is cleared and the label reset to auto.
 */
final class AutoPlayCancelOnCancelListener implements DialogInterface.OnCancelListener {
    final Activity_Move activity;

    AutoPlayCancelOnCancelListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        CartoonView.menuVisible = false;
        if (this.activity.autoPlayButton != null) {
            this.activity.autoPlayButton.setText("自动播放");
        }
    }
}
