/*
 * Cancelling the auto-play dialog clears CartoonView.menuVisible and puts back the button label,
 * undoing what AutoPlayChoiceClickListener sets.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class AutoPlayCancelListener implements DialogInterface.OnCancelListener {
    final Activity_Move activity;

    AutoPlayCancelListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        CartoonView.menuVisible = false;
        // The button may not exist yet, so the label changes only when it is set.
        if (this.activity.autoPlayButton != null) {
            this.activity.autoPlayButton.setText("自动播放");
        }
    }
}
