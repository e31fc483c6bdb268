/*
 * When the dialog is cancelled, stops the shared activity instance, exits the app, removes dialog
 * 12 and ends playback, in that order.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class CancelStopExitListener implements 
		DialogInterface.OnCancelListener {
	
	final Activity_Move activity;

	CancelStopExitListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onCancel(DialogInterface dialog) {
		Activity_Move.instance.onStop();
		Activity_Move.exitApp();
		Activity_Move.instance.removeDialog(12);
		Activity_Move.finishPlayback();
	}
}
