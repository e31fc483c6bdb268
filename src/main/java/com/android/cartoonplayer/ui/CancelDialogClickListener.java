/*
 * Closes the activity's autoPlayDialog on click and changes no auto-play setting.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
	final Activity_Move activity;

	CancelDialogClickListener(final Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.autoPlayDialog.dismiss();
	}
}
