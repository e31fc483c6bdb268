/*
 * When the dialog is cancelled, for instance by the back key, runs finishPlayback, requests
 * garbage collection and ends the process.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class FinishAndExitCancelListener implements 
		DialogInterface.OnCancelListener {
	
	final Activity_Move activity;

	FinishAndExitCancelListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onCancel(DialogInterface dialog) {
		Activity_Move.finishPlayback();
		System.gc();
		System.exit(0);
	}
}
