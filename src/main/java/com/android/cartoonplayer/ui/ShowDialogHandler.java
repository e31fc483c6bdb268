/*
 * Shows dialog 19 on CartoonView's static parent activity when a message with what 2 arrives, and
 * ignores any other message.
 */
package com.android.cartoonplayer.ui;

import android.os.Handler;
import android.os.Message;

final class ShowDialogHandler extends Handler {
	// 动漫View
	final CartoonView view;

	ShowDialogHandler(CartoonView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			CartoonView.parentActivity.showDialog(19);
			return;
		default:
			return;
		}
	}
}
