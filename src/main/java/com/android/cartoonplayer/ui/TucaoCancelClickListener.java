package com.android.cartoonplayer.ui;

import android.view.View;

import com.android.cartoonplayer.util.InputUtil;

/**
 * Hides the soft keyboard before switching back to the tucao control bar, so the bar isn't
 * covered by input.
 */
final class TucaoCancelClickListener implements View.OnClickListener {
    final Activity_Move activity;

    TucaoCancelClickListener(Activity_Move activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InputUtil.hideKeyboard(this.activity);
        // A static helper given the activity; true asks for the control bar.
        Activity_Move.switchTucaoBars(this.activity, true);
    }
}
