/*
 * Finishes its XuanJiActivity on any touch, then returns false so the touch stays unconsumed and
 * the view's own touch handling still runs.
 */
package com.android.cartoonplayer.ui;

import android.view.MotionEvent;
import android.view.View;

final class FinishTouchListener implements View.OnTouchListener {
   final XuanJiActivity owner;

   FinishTouchListener(XuanJiActivity activity) {
      this.owner = activity;
   }

   public final boolean onTouch(View view, MotionEvent event) {
      this.owner.finish();
      return false;
   }
}
