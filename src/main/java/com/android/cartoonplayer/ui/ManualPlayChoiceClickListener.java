package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

/**
 * Same as AutoPlayChoiceClickListener: which must be a valid speedTimeouts index or the lookup
 * throws.
 */
final class ManualPlayChoiceClickListener implements DialogInterface.OnClickListener {
    final Activity_Move activity;

    ManualPlayChoiceClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CartoonView.idleDelayMs = CartoonView.speedTimeouts[which];
        CartoonView.lastActionTime = System.currentTimeMillis();
        CartoonView.menuVisible = true;
        if (this.activity.autoPlayButton != null) {
            this.activity.autoPlayButton.setText("手动播放");
        }
        Activity_Move.instance.removeDialog(8);
    }
}
