/*
 * On any button, sets CartoonView.paused before removing dialog 1304031523, so the flag is already
 * set when the dialog goes.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class KeepPositionClickListener implements 
		DialogInterface.OnClickListener {
	
	final Activity_Move activity;
	
	KeepPositionClickListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CartoonView.paused = true;
		activity.removeDialog(1304031523);
	}
}
