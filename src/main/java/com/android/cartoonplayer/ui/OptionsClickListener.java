/*
 * Click handler for a list dialog that drives chapter loading, replay or shutdown through
 * Activity_Move's static helpers.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class OptionsClickListener implements DialogInterface.OnClickListener {
    final Activity_Move activity;

    OptionsClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Option 0 loads a chapter, 1 replays the chapter, 2 stops and exits; dialog 3 is removed
        // in each case.
        switch (which) {
            case 0:
                // The popup window is closed before the chapter load starts.
                this.activity.dismissPopupWindow();
                Activity_Move.loadChapter(this.activity);
                Activity_Move.instance.removeDialog(3);
                return;
            case 1:
                Activity_Move.replayChapter();
                Activity_Move.instance.removeDialog(3);
                return;
            case 2:
                // The dialog is removed before onStop and exitApp, the same order KeyBackListener
                // uses for Back.
                Activity_Move.instance.removeDialog(3);
                Activity_Move.instance.onStop();
                Activity_Move.exitApp();
                return;
            // Any other index is ignored and dialog 3 stays.
            default:
                return;
        }
    }
}
