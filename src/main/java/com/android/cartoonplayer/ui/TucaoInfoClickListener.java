/*
 * Click listener tied to Activity_Move whose click handler is empty, so clicks on its view have no
 * effect.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class TucaoInfoClickListener implements View.OnClickListener {
    final Activity_Move activity;

    TucaoInfoClickListener(Activity_Move owner) {
        this.activity = owner;
    }

    public final void onClick(View view) {
    }
}
