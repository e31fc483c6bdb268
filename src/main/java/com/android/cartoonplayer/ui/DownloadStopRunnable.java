package com.android.cartoonplayer.ui;

/**
 * Posted by Activity_Move.stopDownloadTask: stops the download of the chapter being left. A load
 * that updateRunnable has already started for the new chapter is kept.
 */
final class DownloadStopRunnable implements Runnable {

	@Override
	public final void run() {
		DownloadTaskManager data = CartoonView.bookData;
		// A task whose chapterId equals the current contentId keeps running; contentId must not be
		// null here.
		if (data != null && !Activity_Move.contentId.equals(data.chapterId)) {
			data.stopTask();
		}
	}
}
