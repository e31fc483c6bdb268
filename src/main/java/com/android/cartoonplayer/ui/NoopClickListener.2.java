package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * This consumes clicks without doing anything.
 */
final class NoopClickListener implements View.OnClickListener {
    final Activity_Move activity;

    NoopClickListener(Activity_Move owner) {
        this.activity = owner;
    }

    public final void onClick(View view) {
    }
}
