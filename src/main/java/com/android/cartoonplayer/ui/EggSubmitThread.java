/*
 * Rate-limits and submits an egg vote for the current opus on a background thread. While holding
 * the activity, it counts actions in a 30-second window shared with FlowerSubmitThread. At ten
 * actions it posts a rest notice through message 23, schedules EggResetTask and returns without
 * calling the server. Otherwise it calls CommunicateUtil, puts the server text or a failure text
 * into postInfo and sends message 23. isEgg becomes 1 on both paths.
 */
package com.android.cartoonplayer.ui;

import android.os.Message;

import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.ResultEntity;

import java.util.Timer;

final class EggSubmitThread extends Thread {
	final Activity_Move activity;
	private static Timer resetTimer;

	EggSubmitThread(final Activity_Move activity) {
		this.activity = activity;

	}

	@Override
	public final void run() {

		// The counters are shared with the other vote threads and the reset task: each works on them
		// holding the activity.
		synchronized (this.activity) {
			// A zero actionStartTime marks a fresh window: the first action stamps it, and later
			// ones only move actionEndTime.
			activity.actionCount++;
			if (0 == this.activity.actionStartTime) {
				this.activity.actionStartTime = System.currentTimeMillis();
			}
			this.activity.actionEndTime = System.currentTimeMillis();
			// 计算开始时间和结束时间之间的差
			DrawUtil.printLine("endEggTime==="
					+ (this.activity.actionEndTime - this.activity.actionStartTime)
					+ "total=" + activity.actionCount);
			// 如果结束时间减去开始时间不超过30秒 执行if语句
			if (this.activity.actionEndTime - this.activity.actionStartTime <= 30 * 1000L) {
				// 如果总时间不超过30秒 则每10次动作就提醒一次
				if (this.activity.actionCount >= 10) {
					Activity_Move.postInfo = "休息一下吧";
					// Example: the tenth action in the window raises the count to 10, is rejected
					// and drops it back to 9, so each further action in the window is rejected
					// until a reset zeroes the count.
					activity.actionCount--;
					// 在30秒后重置次数为0
					if (resetTimer == null)
						resetTimer = new Timer(); // one timer thread for all resets
					// Every rejection schedules its own reset, and all of them run on one lazily
					// created static Timer.
					resetTimer.schedule(new EggResetTask(this), 30 * 1000L);
					Message msg = new Message();
					msg.what = 23;
					Activity_Move.messageHandler.sendMessage(msg);
					Activity_Move.isEgg = 1;
					return;
				}
			} else {
				// More than 30 s after the first action, the window restarts at zero and this
				// action goes to the server without being counted.
				activity.actionCount = 0;
				this.activity.actionStartTime = 0;

			}
		}
		ResultEntity entry = CommunicateUtil.fetchResultByKey(
				Activity_Move.opusId,
				Integer.parseInt(Activity_Move.channelId));
		if (entry != null)
		DrawUtil.logDebug("button_menu_screenSeeting egg:"
				+ entry.isSuccess() + " 作品ID:"
				+ Activity_Move.opusId
				+ "频道ID:" + Activity_Move.channelId
				+ "," + entry.getMessage());
		if (entry != null) {
			// An empty server message is replaced by the failure text, as is a null result.
			if ("".equals(entry.getMessage())) {
				Activity_Move.postInfo = "提交鸡蛋失败";
			} else {
				Activity_Move.postInfo = entry.getMessage();
			}

		} else {
			Activity_Move.postInfo = "提交鸡蛋失败";
		}
		Activity_Move.messageHandler.obtainMessage(23).sendToTarget();
		Activity_Move.isEgg = 1;
	}
}
