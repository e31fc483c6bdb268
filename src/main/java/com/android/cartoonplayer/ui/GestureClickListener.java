package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * The menu's gesture entry: switches the left-hand setting and applies it at once.
 */
final class GestureClickListener implements View.OnClickListener {
	final Activity_Move activity;

	private GestureClickListener(Activity_Move activity) { this.activity = activity; }

	/**
	 * The byte argument is unused; it only reaches the private constructor.
	 */
	GestureClickListener(Activity_Move activity, byte b) { this(activity); }

	@Override
	public void onClick(View view) {
		activity.dismissPopupWindow();
		// Each click flips the stored left-hand setting. The orientation is then applied from the
		// new value.
		SettingsPrefs.setLeft(activity, !SettingsPrefs.isLeft(activity));
		activity.updateOrientation();
		// The menu is built again for the new setting.
		activity.initMenuPopup();
	}
}
