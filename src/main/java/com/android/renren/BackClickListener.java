/*
 * Back-button listener that closes Activity_Renren through release, the same exit path as the back
 * key.
 */
package com.android.renren;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final Activity_Renren activity;

    BackClickListener(Activity_Renren activity_Renren) {
        activity = activity_Renren;
    }

    @Override
    public final void onClick(View view) {
        activity.release();
    }

}
