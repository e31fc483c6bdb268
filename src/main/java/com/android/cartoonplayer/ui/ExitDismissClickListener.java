package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

/**
 * Click path of the dismiss dialog; ends playback, then the process exits.
 */
final class ExitDismissClickListener implements 
		DialogInterface.OnClickListener {
	
	final Activity_Move activity;
	
	ExitDismissClickListener(Activity_Move activity) {this.activity = activity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Activity_Move.finishPlayback();
		System.gc();
		System.exit(0);
	}
}
