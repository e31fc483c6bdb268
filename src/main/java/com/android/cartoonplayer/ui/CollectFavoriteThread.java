/*
 * Adds the current opus to favorites through CommunicateUtil on a background thread and keeps the
 * raw server message in collectMessage. It then builds a postInfo text, sends message 21 to
 * messageHandler and sets taskFinished.
 */
package com.android.cartoonplayer.ui;

import android.os.Message;

import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.ResultEntity;

final class CollectFavoriteThread extends Thread {
	final Activity_Move activity;

	CollectFavoriteThread(final Activity_Move activity) {
		this.activity = activity;

	}

	@Override
	public final void run() {
		ResultEntity entry = CommunicateUtil.getResultForKey(
				Activity_Move.opusId,
				Integer.parseInt(Activity_Move.channelId));
		DrawUtil.printLine("收藏isSuccess====" + entry.isSuccess()
				+ ",messgae==" + entry.getMessage());
		String serverMessage = entry.getMessage();
		this.activity.collectMessage = serverMessage;
		if (entry.isSuccess()) {
			// On success, a null or empty message gives a fixed text naming the opus in double
			// angle brackets; otherwise the server text is used as is.
			if (serverMessage == null || "".equals(serverMessage)) {
				Activity_Move.postInfo = "收藏<" + "<" + Activity_Move.opusName + ">"
						+ ">成功";
			} else {
				Activity_Move.postInfo = serverMessage;
			}

		} else {
			// On failure the bracketed opus name always comes first, followed by the server text
			// or a fixed "already in favorites" text.
			if (serverMessage == null || "".equals(serverMessage)) {
				Activity_Move.postInfo = "<<" + Activity_Move.opusName + ">>" + "已存在收藏夹了";
			} else {
				Activity_Move.postInfo = "<<" + Activity_Move.opusName + ">>" + serverMessage;
			}

		}
		// obj carries the whole ResultEntity, not just the text placed in postInfo.
		Message msg = new Message();
		msg.what = 21;
		msg.obj=entry;
		Activity_Move.messageHandler.sendMessage(msg);
		Activity_Move.taskFinished = true;
	}
}
