/*
 * A button handler with an empty body, so a press has no effect beyond what the dialog itself
 * does.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    final Activity_Move activity;

    EmptyClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
