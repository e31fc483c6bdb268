package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Closes the bottom dialog and goes on to the next chapter through Activity_Move.playNext.
 */
final class DismissAndPlayNextClickListener implements View.OnClickListener {
    final Activity_Move activity;

    DismissAndPlayNextClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(View view) {
        this.activity.exitDialog.dismiss();
        // playNext re-requests next-content info, the same call CartoonViewHandler makes for
        // message 1305141530.
        Activity_Move.playNext(this.activity);
    }
}
