package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Shows or hides the popup on each click.
 */
final class FlowerToggleClickListener implements View.OnClickListener{

	final Activity_Move activity;

	private FlowerToggleClickListener(Activity_Move activity){this.activity = activity;}

	/**
	 * The byte argument is unused; it only reaches the private constructor.
	 */
	FlowerToggleClickListener(Activity_Move activity, byte b) { this(activity); }

	@Override
	public void onClick(View view) {
		activity.toggleBrightnessPanel();
	}
}
