/*
 * Acts on the dialog with id 1305131013. It removes that dialog first, then copies the view mode
 * and next content id from activity.nextContentInfo into Activity_Move's static fields. Finally it
 * posts message 25 or 26 to the shared messageHandler. Those static fields are shared with the
 * rest of the player, so this click changes them for every reader.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

/**
 * Same as ContinueOnlineClickListener but for dialog id 1305131013.
 */
final class ContinueOfflineClickListener implements 
		DialogInterface.OnClickListener {

	final Activity_Move activity;
	
	ContinueOfflineClickListener(Activity_Move activity) {this.activity = activity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(1305131013);
		// nextContentInfo being null skips the whole step, so no message is sent.
		if (activity.nextContentInfo != null && !"".equals(activity.nextContentInfo)) {
			Activity_Move.viewMode = activity.nextContentInfo.getViewMode();
			// isOnline is derived here, not read: view mode 1 sets it true, and any other mode,
			// such as 0 or 2, sets it false.
			if (Activity_Move.viewMode == 1) {
				Activity_Move.isOnline = true;
			} else {
				Activity_Move.isOnline = false;
			}
			
			Activity_Move.nextContentId = activity.nextContentInfo.getNextContentId();
			// A null or empty id selects message 26 instead of 25.
			if (Activity_Move.nextContentId != null && !"".equals(Activity_Move.nextContentId)) {
				Activity_Move.messageHandler.sendEmptyMessage(25);
			} else {
				Activity_Move.messageHandler.sendEmptyMessage(26);
			}
		}
	}
}
