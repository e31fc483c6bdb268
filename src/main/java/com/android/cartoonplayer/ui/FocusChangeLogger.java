/*
 * Focus listener for Activity_Move that only writes one debug log line on each focus change,
 * ignoring the view and flag.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class FocusChangeLogger implements View.OnFocusChangeListener {
    final Activity_Move activity;

    FocusChangeLogger(Activity_Move owner) {
        this.activity = owner;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        DrawUtil.logDebug("setOnFocusChangeListener");
    }
}
