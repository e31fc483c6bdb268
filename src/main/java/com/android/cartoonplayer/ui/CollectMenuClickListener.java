/*
 * Passes the owning activity to the static Activity_Move.collectOpus on every click, closing no
 * popup or dialog before it.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Collects the opus on each click.
 */
final class CollectMenuClickListener implements
		View.OnClickListener{
	final Activity_Move activity;
	private CollectMenuClickListener(Activity_Move activity) {
		this.activity = activity;
	}

	/**
	 * Package-visible constructor that forwards to the private one.
	 */
	CollectMenuClickListener(Activity_Move activity, byte b) {
		this(activity);
	}

	@Override
	public void onClick(View view) {
		Activity_Move.collectOpus(activity);
	}
}
