/*
 * Dismisses the dialog it is attached to whenever that dialog is cancelled.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class DialogCancelDismissListener implements 
		DialogInterface.OnCancelListener {
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
