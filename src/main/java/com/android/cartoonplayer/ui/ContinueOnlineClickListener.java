/*
 * On any button of dialog 1305131012, removes the dialog and, when activity.nextContentInfo is
 * set, copies its view mode and next content id into Activity_Move's static fields, then posts
 * message 25 to messageHandler for a non-empty id or 26 otherwise. The removal comes before the
 * check, so the dialog closes even when nothing else happens.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class ContinueOnlineClickListener implements 
		DialogInterface.OnClickListener {

	final Activity_Move activity;
	
	ContinueOnlineClickListener(Activity_Move activity) {this.activity = activity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(1305131012);
		// The empty-string check compares against nextContentInfo itself, not a string field.
		if (activity.nextContentInfo != null && !"".equals(activity.nextContentInfo)) {
			Activity_Move.viewMode = activity.nextContentInfo.getViewMode();
			// For example, view mode 1 leaves isOnline true, while 0 or 2 makes it false.
			if (Activity_Move.viewMode == 1) {
				Activity_Move.isOnline = true;
			} else {
				Activity_Move.isOnline = false;
			}
			
			Activity_Move.nextContentId = activity.nextContentInfo.getNextContentId();
			if (Activity_Move.nextContentId != null && !"".equals(Activity_Move.nextContentId)) {
				Activity_Move.messageHandler.sendEmptyMessage(25);
			} else {
				Activity_Move.messageHandler.sendEmptyMessage(26);
			}
		}
	}
}
