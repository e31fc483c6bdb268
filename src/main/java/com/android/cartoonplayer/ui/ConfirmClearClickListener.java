/*
 * A confirming click resets the cartoon view's page, marks it paused, then removes the dialog with
 * id 1304031523 from the activity.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class ConfirmClearClickListener implements 
		DialogInterface.OnClickListener {
	
	final Activity_Move activity;
	
	ConfirmClearClickListener(Activity_Move activity) {this.activity = activity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CartoonView.resetPage();
		CartoonView.paused = true;
		activity.removeDialog(1304031523);
	}
}
