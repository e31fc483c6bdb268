package com.android.cartoonplayer.ui;

/**
 * 每分钟刷新一次界面上的当前时间。
 */
final class ClockUpdater implements Runnable {
    final Activity_Move activity;

    ClockUpdater(Activity_Move owner) {
        this.activity = owner;
    }

    public final void run() {
        String currentTime = Activity_Move.getCurrentTime();
        this.activity.currentTimeText.setText(currentTime);
        DrawUtil.printLine("currentTime" + currentTime);
        // This reposts clockRunnable, not this instance, so the loop continues only while
        // clockRunnable is this runnable.
        this.activity.postHandler.postDelayed(this.activity.clockRunnable, 60000L);
    }
}
