/*
 * Opens a confirmation dialog when the character counter area is tapped. Each tap builds a new
 * dialog and view and stores them in the activity, where ClearTextClickListener and
 * DismissDialogClickListener read the dialog. Confirm clears the text; cancel only closes the
 * dialog.
 */
package com.android.tencent;

import android.view.View;
import android.widget.Button;

import com.android.cartoonplayer.brightness.DialogBuilder;
import com.android.cartoonplayer.ui.R;

final class ShowDialogClickListener implements View.OnClickListener {
	final Activity_Share2Tencent activity;

	ShowDialogClickListener(Activity_Share2Tencent shareActivity) {
		activity = shareActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog = new DialogBuilder(activity).show();
		activity.dialogView = activity.getLayoutInflater().inflate(
				R.layout.confirm_dialog_layout, null);
		activity.dialog.setContentView(activity.dialogView);
		Button sureButton = (Button) activity.dialogView
				.findViewById(R.id.btn_sure);
		Button cancelButton = (Button) activity.dialogView
				.findViewById(R.id.btn_cancel);
		sureButton.setOnClickListener(new ClearTextClickListener(activity));
		cancelButton.setOnClickListener(new DismissDialogClickListener(
				activity));

	}
}
