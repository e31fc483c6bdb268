package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Chooses the animation from the current visibility: GONE uses one code, visible or invisible
 * the other. A null view is ignored.
 */
final class SlideInputBarClickListener implements View.OnClickListener {
    final Activity_Move activity;

    SlideInputBarClickListener(Activity_Move activity_move) {
        this.activity = activity_move;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.tucaoInputBar != null) {
            if (this.activity.tucaoInputBar.getVisibility() == View.GONE) {
                // This listener never sets visibility itself. animateView gets the view and the
                // code.
                Activity_Move.animateView(this.activity.tucaoInputBar, 1303221128);
            } else {
                Activity_Move.animateView(this.activity.tucaoInputBar, 103281511);
            }
        }
    }
}
