/*
 * Places the activity's pending tucao where a single finger is lifted: it moves the tucao to the
 * touch point, shows it, and hides inputInfoBar and inputTouchView. Each of the three is
 * null-checked on its own, so a missing one skips only its own step.
 */
package com.android.cartoonplayer.ui;

import android.view.MotionEvent;
import android.view.View;

final class PlaceTucaoTouchListener implements View.OnTouchListener {
    final Activity_Move activity;

    PlaceTucaoTouchListener(Activity_Move owner) {
        this.activity = owner;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DrawUtil.printLine("OnTouchListener Action=" + motionEvent.getAction() + ",x=" + motionEvent.getX() + ",y=" + motionEvent.getY());
        // A release counts only when a single pointer is down.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getPointerCount() == 1) {
            if (this.activity.tucao != null) {
                // The float coordinates are cast to int, dropping the fraction, so x 120.7 becomes
                // 120.
                this.activity.tucao.setX((int) motionEvent.getX());
                this.activity.tucao.setY((int) motionEvent.getY());
                this.activity.showTucao(this.activity.tucao);
            }
            if (this.activity.inputInfoBar != null) {
                this.activity.inputInfoBar.setVisibility(View.GONE);
            }
            if (this.activity.inputTouchView != null) {
                this.activity.inputTouchView.setVisibility(View.GONE);
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }
}
