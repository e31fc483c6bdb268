/*
 * Any click on the dialog, whichever button, requests garbage collection and then ends the whole
 * process with status 0.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class ExitClickListener implements 
		DialogInterface.OnClickListener {
	
	final Activity_Move activity;

	ExitClickListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		System.gc();
		System.exit(0);
	}
}
