package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

/**
 * Same as ExitClickListener: any button terminates the process.
 */
final class ExitConfirmClickListener implements 
		DialogInterface.OnClickListener {

	final Activity_Move activity;
	
	ExitConfirmClickListener(Activity_Move activity) {this.activity = activity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		System.gc();
		System.exit(0);
	}
}
