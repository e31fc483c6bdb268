package com.android.cartoonplayer.ui;

import android.view.View;

final class RemoveOverlayClickListener implements View.OnClickListener {
    final Activity_Move activity;

    RemoveOverlayClickListener(Activity_Move owner) {
        this.activity = owner;
    }

    public final void onClick(View view) {
        // This removes whatever tucaoLayout currently refers to from the cartoon layout.
        this.activity.cartoonViewLayout.removeView(this.activity.tucaoLayout);
    }
}
