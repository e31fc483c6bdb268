/*
 * On any button, only removes dialog 1305131013, leaving nextContentInfo and Activity_Move's
 * static playback fields untouched.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class DeclineOfflineClickListener implements 
		DialogInterface.OnClickListener {
	
	final Activity_Move activity;
	
	DeclineOfflineClickListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(1305131013);
	}
}
