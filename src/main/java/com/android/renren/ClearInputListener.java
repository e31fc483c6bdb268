/*
 * Confirm action of the clear-text dialog: empties the share input and then dismisses the dialog.
 */
package com.android.renren;

import android.view.View;

final class ClearInputListener implements View.OnClickListener {

    final Activity_Share2Renren activity;

    ClearInputListener(Activity_Share2Renren activity_Share2Renren) {
        activity = activity_Share2Renren;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onClick(View view) {
        if (null != activity.contentEdit && null != activity.contentEdit.getText()) {
            // Clearing fires TextLimitWatcher with empty content, which sets text to empty;
            // ShareHandler then shows the full 140 on the counter.
            activity.contentEdit.getText().clear();
        }
        if (null != activity.confirmDialog) {
            activity.confirmDialog.dismiss();
        }
    }

}
