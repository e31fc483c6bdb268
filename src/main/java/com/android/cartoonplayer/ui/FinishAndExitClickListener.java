/*
 * Any button of the dialog, whatever which is, runs finishPlayback, requests garbage collection
 * and then ends the process.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class FinishAndExitClickListener implements 
		DialogInterface.OnClickListener {
	
	final Activity_Move activity;

	FinishAndExitClickListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Activity_Move.finishPlayback();
		System.gc();
		System.exit(0);
	}
}
