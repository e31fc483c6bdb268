package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

/**
 * Any button on the retry dialog ends playback and exits; none retries.
 */
final class ExitRetryClickListener implements 
		DialogInterface.OnClickListener {
	
	final Activity_Move activity;
	
	ExitRetryClickListener(Activity_Move activity) {this.activity = activity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Activity_Move.finishPlayback();
		System.gc();
		System.exit(0);
	}
}
