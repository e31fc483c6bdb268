package com.android.cartoonplayer.ui;

import android.os.Message;

/**
 * Worker thread whose only job is to post message 6 to the shared handler, which shows postInfo
 * as a toast.
 */
final class ShowPostInfoThread extends Thread {
	
	final Activity_Move activity;

	ShowPostInfoThread(Activity_Move activity) { this.activity = activity; }

	@Override
	public void run() { Message msg = new Message();msg.what=6;
	Activity_Move.messageHandler.sendMessage(msg); }
}
