package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Duplicate of DismissAndCloseClickListener: dismiss the dialog, then go on to the next chapter.
 */
final class DismissAndCloseAltClickListener implements View.OnClickListener {
    final Activity_Move activity;

    DismissAndCloseAltClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(View view) {
        this.activity.exitDialog.dismiss();
        Activity_Move.playNext(this.activity);
    }
}
