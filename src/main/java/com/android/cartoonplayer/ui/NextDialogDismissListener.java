package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

/**
 * On dismiss, dismisses again and lets the end-of-chapter dialog show again.
 */
final class NextDialogDismissListener implements 
		DialogInterface.OnDismissListener {
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// The dialog is no longer showing, so this dismiss does not fire onDismiss again.
		dialog.dismiss();
		Activity_Move.onNextDialogDismiss();
	}
}
