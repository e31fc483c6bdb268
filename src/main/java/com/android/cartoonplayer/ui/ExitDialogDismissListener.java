/*
 * Runs however the dialog closes, by button, cancel or code. It then passes the owning activity to
 * the static Activity_Move.clearExitDialogOpen.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

/**
 * Forwards dialog dismissal to Activity_Move.clearExitDialogOpen.
 */
final class ExitDialogDismissListener implements DialogInterface.OnDismissListener {
    final Activity_Move activity;

    ExitDialogDismissListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Activity_Move.clearExitDialogOpen(this.activity);
    }
}
