package com.android.cartoonplayer.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key handler that maps back, search and home to dialog 3 actions.
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener{
	
	final Activity_Move activity;
	
	DialogKeyListener(Activity_Move activity) {this.activity = activity;}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back removes dialog 3, stops and exits the app; the key is not consumed.
			Activity_Move.instance.removeDialog(3);
			Activity_Move.instance.onStop();
			Activity_Move.exitApp();
			break;
		// Consuming the search key keeps the dialog open.
		case KeyEvent.KEYCODE_SEARCH:// 搜索键
			return true;

		// Home removes dialog 3 and ends playback without exiting.
		case KeyEvent.KEYCODE_HOME:
			Activity_Move.instance.removeDialog(3);
			Activity_Move.finishPlayback();
			break;
		}
		return false;
	}
}
