package com.android.cartoonplayer.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyBackListener implements DialogInterface.OnKeyListener {
    final Activity_Move activity;

    KeyBackListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Home removes the dialog and ends playback; Back stops the activity and exits the
        // app. Both return false, so the dialog still sees the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                Activity_Move.instance.removeDialog(3);
                Activity_Move.finishPlayback();
                break;
            case KeyEvent.KEYCODE_BACK:
                Activity_Move.instance.removeDialog(3);
                Activity_Move.instance.onStop();
                Activity_Move.exitApp();
                break;
            // Search is consumed so the dialog ignores it.
            case KeyEvent.KEYCODE_SEARCH:
                return true;
        }
        return false;
    }
}
