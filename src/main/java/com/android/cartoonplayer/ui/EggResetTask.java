/*
 * Timer task that zeroes the action count and window start shared by the vote threads, 30 seconds
 * after EggSubmitThread rejects an action.
 */
package com.android.cartoonplayer.ui;

import java.util.TimerTask;

final class EggResetTask extends TimerTask {

	final EggSubmitThread eggSubmitThread;

	EggResetTask(final EggSubmitThread eggSubmitThread) {
		this.eggSubmitThread = eggSubmitThread;
	}

	@Override
	public final void run() {
		synchronized (eggSubmitThread.activity) { // as the vote threads hold it
			eggSubmitThread.activity.actionCount = 0;
			eggSubmitThread.activity.actionStartTime = 0;
		}
	}
}
