package com.android.cartoonplayer.ui;

/**
 * Posted by NextContentThread once the next chapter's data is stored: shows its title and, when
 * online, starts loading it (offline the thread restarts the load itself).
 */
final class UpdateRunnable implements Runnable {
	final Activity_Move activity;

	UpdateRunnable(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// This touches a view, so it has to run on the UI thread.
		activity.currentIndexText.setText(Activity_Move.contentName);
		if (Activity_Move.isOnline) {
			Activity_Move.loadChapter(activity);
		}
	}
}
