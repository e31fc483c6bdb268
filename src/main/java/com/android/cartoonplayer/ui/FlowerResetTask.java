/*
 * Timer task that zeroes the shared action count and window start 30 seconds after
 * FlowerSubmitThread rejects an action, holding the same activity lock as the vote threads.
 */
package com.android.cartoonplayer.ui;

import java.util.TimerTask;

final class FlowerResetTask extends TimerTask {

	final FlowerSubmitThread flowerSubmitThread;

	FlowerResetTask(final FlowerSubmitThread flowerSubmitThread) {
		this.flowerSubmitThread = flowerSubmitThread;
	}

	@Override
	public final void run() {
		synchronized (this.flowerSubmitThread.activity) { // as the vote threads hold it
			this.flowerSubmitThread.activity.actionCount = 0;
			this.flowerSubmitThread.activity.actionStartTime = 0;
		}
	}
}
