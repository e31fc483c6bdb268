package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Shows or hides the brightness panel on each click.
 */
final class BrightnessPanelClickListener implements View.OnClickListener{

	/**
	 * The activity whose brightness panel each click toggles; set once at construction.
	 */
	final Activity_Move activity;

	private BrightnessPanelClickListener(Activity_Move activity){this.activity = activity;}

	/**
	 * The byte argument is unused; it only reaches the private constructor.
	 */
	BrightnessPanelClickListener(Activity_Move activity, byte b) { this(activity); }

	@Override
	public void onClick(View view) {
		activity.toggleBrightnessPanel();
	}
}
