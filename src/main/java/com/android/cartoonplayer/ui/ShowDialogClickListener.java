/*
 * Swaps dialog 13 for dialog 14: 14 is requested first, while 13 still exists, and only then is 13
 * discarded.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
    final Activity_Move activity;

    ShowDialogClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(View v) {
        Activity_Move.instance.showDialog(14);
        Activity_Move.instance.removeDialog(13);
    }
}
