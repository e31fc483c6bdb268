package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

/**
 * Click handler that does nothing; it only lets a button close the dialog.
 */
final class EmptyClickListener2 implements 
		DialogInterface.OnClickListener {
	
	final Activity_Move activity;
	
	EmptyClickListener2(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
