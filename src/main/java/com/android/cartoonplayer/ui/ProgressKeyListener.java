/*
 * Key listener for a progress dialog that logs every key code, consumes volume up and down by
 * returning true, and passes every other key on by returning false.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressKeyListener implements 
		DialogInterface.OnKeyListener {
	
	final Activity_Move activity;
	
	ProgressKeyListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		DrawUtil.printLine("progressDialog  keyCode=="+keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return true;
		}
		return false;
	}
}
