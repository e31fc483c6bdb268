/*
 * Cancel listener with an empty body, so cancelling the dialog it is attached to runs no extra
 * action.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class EmptyCancelListener implements 
		DialogInterface.OnCancelListener {
	
	final Activity_Move activity;
	
	EmptyCancelListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onCancel(DialogInterface dialog) {}
}
