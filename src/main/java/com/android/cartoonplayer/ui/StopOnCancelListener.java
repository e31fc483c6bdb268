/*
 * Cancelling dialog 3 discards it and stops the activity by calling onStop directly, without the
 * exitApp call that KeyBackListener makes for Back.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class StopOnCancelListener implements DialogInterface.OnCancelListener {
    final Activity_Move activity;

    StopOnCancelListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Activity_Move.instance.removeDialog(3);
        Activity_Move.instance.onStop();
    }
}
