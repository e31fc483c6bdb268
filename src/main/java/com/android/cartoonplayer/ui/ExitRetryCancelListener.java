package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

/**
 * Cancel on the retry dialog exits instead of retrying.
 */
final class ExitRetryCancelListener implements 
		DialogInterface.OnCancelListener {
	
	final Activity_Move activity;

	ExitRetryCancelListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onCancel(DialogInterface dialog) {
		Activity_Move.finishPlayback();
		System.gc();
		System.exit(0);
	}
}
