/*
 * Picking a speed from the list turns auto play on: the chosen index selects the idle delay, the
 * idle clock restarts, and managed dialog 8 is discarded.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class AutoPlayChoiceClickListener implements DialogInterface.OnClickListener {
    final Activity_Move activity;

    AutoPlayChoiceClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the list position, so it must be a valid index into speedTimeouts.
        CartoonView.idleDelayMs = CartoonView.speedTimeouts[which];
        // Resetting lastActionTime makes the new delay count from this click.
        CartoonView.lastActionTime = System.currentTimeMillis();
        CartoonView.menuVisible = true;
        if (this.activity.autoPlayButton != null) {
            this.activity.autoPlayButton.setText("手动播放");
        }
        Activity_Move.instance.removeDialog(8);
    }
}
