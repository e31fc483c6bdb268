/*
 * Handles a two-item dialog choice. Item 0 stops the book task, rewinds to page 0 without changing
 * currentUrl, sets view state 999 and removes dialog 3. Item 1 stops, exits, removes dialog 12 and
 * ends playback; other indexes do nothing.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class ResumeOptionClickListener implements 
		DialogInterface.OnClickListener {
	
	final Activity_Move activity;

	ResumeOptionClickListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	switch (which) {
	case 0:
		CartoonView.bookData.stopTask();
		CartoonView.currentPage = 0;
		Activity_Move.cartoonView.setState(999);
		Activity_Move.instance.removeDialog(3);
		break;
	case 1:
		Activity_Move.instance.onStop();
		Activity_Move.exitApp();
		Activity_Move.instance.removeDialog(12);
		Activity_Move.finishPlayback();
		break;
	}
	}
}
