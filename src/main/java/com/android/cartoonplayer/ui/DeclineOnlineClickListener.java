/*
 * On any button, only removes dialog 1305131012; no message reaches messageHandler and the static
 * view mode stays as it was.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class DeclineOnlineClickListener implements 
		DialogInterface.OnClickListener {
	
	final Activity_Move activity;
	
	DeclineOnlineClickListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(1305131012);
	}
}
