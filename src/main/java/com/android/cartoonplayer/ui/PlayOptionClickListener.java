/*
 * Handles a two-item dialog choice. Item 0 stops the book task, rewinds to page 0 on the current
 * online URL, sets view state 999 and removes dialog 3; item 1 removes dialog 12, stops and exits;
 * any other index does nothing.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class PlayOptionClickListener implements DialogInterface.OnClickListener {
	
	final Activity_Move activity;

	PlayOptionClickListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) { switch (which) {
	case 0:
		CartoonView.bookData.stopTask();
		CartoonView.currentPage = 0;
		CartoonView.currentUrl = Activity_Move.onlineUrl;
		Activity_Move.cartoonView.setState(999);
		Activity_Move.instance.removeDialog(3);
		break;
	case 1:
		Activity_Move.instance.removeDialog(12);
		Activity_Move.instance.onStop();
		Activity_Move.exitApp();
		break;
	}
	}
}
