package com.android.cartoonplayer.ui;

import android.os.Message;

/**
 * Worker thread that posts message 7 to the shared handler, which reports the network error and
 * ends the player.
 */
final class NetworkErrorThread extends Thread {
	
	final Activity_Move activity;

	NetworkErrorThread(Activity_Move activity) { this.activity = activity; }

	@Override
	public void run() {
		// This thread only posts. The handler reports the error on its looper's thread.
		Message msg = new Message();
		msg.what = 7;
		Activity_Move.messageHandler.sendMessage(msg);
	}
}
