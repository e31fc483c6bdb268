package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Logs online state and view mode, then sends an egg vote in every case.
 */
final class EggClickListener implements
		View.OnClickListener{
	/**
	 * Held so sendEgg acts on the activity that built this listener; set once.
	 */
	final Activity_Move activity;
	private EggClickListener(Activity_Move activity) { this.activity = activity; }

	/**
	 * The byte argument is ignored.
	 */
	EggClickListener(Activity_Move activity, byte b) { this(activity); }
	
	@Override
	public void onClick(View view) {
		DrawUtil.printLine("FlowerListener EggListener isOnline=="+Activity_Move.isOnline+",viewMode=="+Activity_Move.viewMode);
		Activity_Move.sendEgg(activity);
	}
}
