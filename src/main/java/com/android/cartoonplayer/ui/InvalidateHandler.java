/*
 * While CartoonView.reloadFlag is set, each message handled records the tick time, replaces any
 * pending tick with a new message 0 due after view.tickDelayMs, and redraws the cartoon view, so
 * one message keeps the redraw loop going until the flag is cleared.
 */
package com.android.cartoonplayer.ui;

import android.os.Handler;
import android.os.Message;

final class InvalidateHandler extends Handler {
	// 动漫View
	final CartoonView view;

	InvalidateHandler(CartoonView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (CartoonView.reloadFlag) {
			this.view.lastTick = System.currentTimeMillis();
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), view.tickDelayMs);
			Activity_Move.cartoonView.invalidate();
		}
	}
}
