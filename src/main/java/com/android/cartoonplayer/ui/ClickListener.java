package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Collects the opus on each click.
 */
final class ClickListener implements
		View.OnClickListener{
	final Activity_Move activity;
	private ClickListener(Activity_Move activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored.
	 */
	ClickListener(Activity_Move activity, byte b) {
		this(activity);
	}

	@Override
	public void onClick(View view) {
		Activity_Move.collectOpus(activity);
	}
}
