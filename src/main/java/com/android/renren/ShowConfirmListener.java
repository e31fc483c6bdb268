/*
 * Tapping the counter area builds a fresh dialog through DialogBuilder and stores it and its view
 * in the activity, so the button listeners can dismiss it. The sure button clears the input and
 * the cancel button only closes the dialog.
 */
package com.android.renren;

import android.view.View;
import android.widget.Button;

import com.android.cartoonplayer.brightness.DialogBuilder;
import com.android.cartoonplayer.ui.R;

final class ShowConfirmListener implements View.OnClickListener {

    final Activity_Share2Renren activity;

    ShowConfirmListener(Activity_Share2Renren activity_Share2Renren) {
        activity = activity_Share2Renren;
    }

    @Override
    public final void onClick(final View v) {
        activity.confirmDialog = new DialogBuilder(activity).show();
        activity.confirmView = activity.getLayoutInflater().inflate(R.layout.confirm_dialog_layout, null);
        activity.confirmDialog.setContentView(activity.confirmView);
        Button sureButton = (Button) activity.confirmView.findViewById(R.id.btn_sure);
        Button cancelButton = (Button) activity.confirmView.findViewById(R.id.btn_cancel);
        sureButton.setOnClickListener(new ClearInputListener(activity));
        cancelButton.setOnClickListener(new DismissDialogListener(activity));
    }
    
}
