package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

/**
 * Cancel path of the dismiss dialog; playback ends, then the process exits.
 */
final class ExitDismissCancelListener implements 
		DialogInterface.OnCancelListener {
	
	final Activity_Move activity;

	ExitDismissCancelListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onCancel(DialogInterface dialog) {
		Activity_Move.finishPlayback();
		System.gc();
		System.exit(0);
	}
}
