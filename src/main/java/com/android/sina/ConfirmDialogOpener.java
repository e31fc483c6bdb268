/*
 * Builds the clear-text confirm dialog each time the counter area is tapped. The dialog and its
 * inflated view are stored on the activity so the sure and cancel listeners can reach them.
 */
package com.android.sina;

import android.view.View;
import android.widget.Button;

import com.android.cartoonplayer.brightness.DialogBuilder;
import com.android.cartoonplayer.ui.R;

final class ConfirmDialogOpener implements View.OnClickListener
{
	final Activity_Share2Sina activity;
	
	ConfirmDialogOpener(Activity_Share2Sina activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The dialog is stored on the activity before the listeners are wired, because both button
		// listeners read activity.dialog to dismiss it.
		activity.dialog = new DialogBuilder(activity).show();
		activity.confirmDialogView = activity.getLayoutInflater().inflate(R.layout.confirm_dialog_layout, null);
		activity.dialog.setContentView(activity.confirmDialogView);
		
		Button sure = (Button)activity.confirmDialogView.findViewById(R.id.btn_sure);
		Button cancel = (Button)activity.confirmDialogView.findViewById(R.id.btn_cancel);
    	
		sure.setOnClickListener(new ConfirmClearListener(activity));
		cancel.setOnClickListener(new ConfirmCancelListener(activity));
    	
	}
}
