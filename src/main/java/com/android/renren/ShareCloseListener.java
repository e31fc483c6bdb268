/*
 * Close-button handler that leaves through finishShare, so the keyboard is hidden and the exit
 * animation plays.
 */
package com.android.renren;

import android.view.View;

final class ShareCloseListener implements View.OnClickListener {

    final Activity_Share2Renren activity;

    ShareCloseListener(Activity_Share2Renren activity_Share2Renren) {
        activity = activity_Share2Renren;
    }

    @Override
    public final void onClick(View view) {
        activity.finishShare();
    }

}
