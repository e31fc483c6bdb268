/*
 * Click handler that finishes the XuanJiActivity it was built with, closing that screen on any
 * click.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
   final XuanJiActivity owner;

   FinishClickListener(XuanJiActivity activity) {
      this.owner = activity;
   }

   public final void onClick(View view) {
      this.owner.finish();
   }
}
