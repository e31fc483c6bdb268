/*
 * On cancel, removes dialog 12 from the shared activity instance and then stops it, without
 * exiting the app or ending playback.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class RemoveDialogStopCancelListener implements 
		DialogInterface.OnCancelListener {
	
	final Activity_Move activity;

	RemoveDialogStopCancelListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onCancel(DialogInterface dialog) {
		Activity_Move.instance.removeDialog(12);
		Activity_Move.instance.onStop();
	}
}
