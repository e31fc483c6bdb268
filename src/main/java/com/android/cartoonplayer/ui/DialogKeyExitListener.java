package com.android.cartoonplayer.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Same key mapping as DialogKeyListener: back exits, 84 is consumed, 3 ends playback.
 */
final class DialogKeyExitListener implements 
		DialogInterface.OnKeyListener {

	final Activity_Move activity;
	
	DialogKeyExitListener(Activity_Move activity) {this.activity = activity;}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Activity_Move.instance.removeDialog(3);
			Activity_Move.instance.onStop();
			Activity_Move.exitApp();
			break;
		// Returning true swallows the search key so the dialog stays up.
		case 84:// 搜索键
			return true;

		case 3:
			Activity_Move.instance.removeDialog(3);
			Activity_Move.finishPlayback();
			break;
		}
		return false;
	}
}
