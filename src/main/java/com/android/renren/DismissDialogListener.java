/*
 * Cancel action of the clear-text dialog; it closes the dialog and leaves the input unchanged.
 */
package com.android.renren;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    final Activity_Share2Renren activity;

    DismissDialogListener(Activity_Share2Renren activity_Share2Renren) {
        activity = activity_Share2Renren;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is null until ShowConfirmListener has built one.
        if (null != activity.confirmDialog) {
            activity.confirmDialog.dismiss();
        }
    }

}
