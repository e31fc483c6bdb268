/*
 * Calls Activity_Move.resumeAutoPlay each time the dialog is dismissed, which covers buttons,
 * cancel and dismiss() from code.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class ResumeAutoPlayDismissListener implements DialogInterface.OnDismissListener {
	final Activity_Move activity;

	ResumeAutoPlayDismissListener(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		Activity_Move.resumeAutoPlay();
	}

}
