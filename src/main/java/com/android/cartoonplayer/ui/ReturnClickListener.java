/*
 * Stamps cartoonView.lastFlipTime, ends playback through finishPlayback and then stops the
 * process, so no code after it runs.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class ReturnClickListener implements View.OnClickListener {
    final Activity_Move activity;

    ReturnClickListener(Activity_Move owner) {
        this.activity = owner;
    }

    public final void onClick(View view) {
        Activity_Move.cartoonView.lastFlipTime = System.currentTimeMillis();
        Activity_Move.finishPlayback();
        System.exit(0);
    }
}
