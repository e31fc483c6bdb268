/*
 * Advances a progress counter: each run adds 2 to Activity_Move.progress and, while it stays at or
 * below 30, reports it as message 1710 and runs again after 100 ms.
 */
package com.android.cartoonplayer.ui;

final class ProgressTickRunnable implements Runnable {
    final Activity_Move activity;

    ProgressTickRunnable(Activity_Move activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity_Move.progress += 2;
        DrawUtil.printLine("runnRandom progressCountNumber=" + Activity_Move.progress);
        // From 28 the run reports 30 and reschedules; the next run reaches 32 and the chain stops.
        if (Activity_Move.progress <= 30) {
            Activity_Move.messageHandler.obtainMessage(1710, Integer.valueOf(Activity_Move.progress)).sendToTarget();
            this.activity.postHandler.postDelayed(this.activity.progressRunnable, 100);
        }
    }
}
