/*
 * Saves a bookmark for the current page through CommunicateUtil on a background thread. It then
 * puts a user-facing text into Activity_Move.postInfo and posts message 20 to messageHandler. A
 * non-empty server message is used as the text; an empty or null one is replaced by a fixed
 * success or "already exists" text, chosen by isSuccess.
 */
package com.android.cartoonplayer.ui;

import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.ResultEntity;

final class AddBookmarkThread extends Thread {
	final Activity_Move activity;

	AddBookmarkThread(final Activity_Move activity) {
		this.activity = activity;

	}

	@Override
	public final void run() {
		// currentPage is zero-based but the server gets a one-based page, so index 4 is sent as 5,
		// together with the total page count.
		int tempPageNum = CartoonView.currentPage + 1;
		ResultEntity resultEntity = CommunicateUtil.queryResultByCode(
				Integer.parseInt(Activity_Move.channelId),
				Activity_Move.opusId,
				Activity_Move.contentId,
				tempPageNum, CartoonView.bookData.pages.length);
		DrawUtil.logDebug("添加书签返回值:" + resultEntity.isSuccess()
				+ ",书签返回内容："
				+ resultEntity.getMessage());
		if (resultEntity.isSuccess()) {
			if ("".equals(resultEntity.getMessage())
					|| resultEntity.getMessage() == null) {
				Activity_Move.postInfo = "添加书签成功";
			} else {
				Activity_Move.postInfo = resultEntity.getMessage();
			}
			Activity_Move.messageHandler
					.obtainMessage(20)
					.sendToTarget();
		} else {
			if ("".equals(resultEntity.getMessage())
					|| resultEntity.getMessage() == null) {
				Activity_Move.postInfo = "已经存在该书签不能重复添加";
			} else {
				Activity_Move.postInfo = resultEntity
						.getMessage();
			}

			Activity_Move.messageHandler
					.obtainMessage(20)
					.sendToTarget();
		}
		// Set after message 20 is queued, on both outcomes; an exception from parseInt on
		// channelId ends the thread before this line.
		Activity_Move.taskFinished = true;
	}
}
