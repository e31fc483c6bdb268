package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Toggles tucaoInputBar between GONE and VISIBLE; does nothing while it is null.
 */
final class ToggleInputBarClickListener implements View.OnClickListener {
	
	final Activity_Move activity;

	ToggleInputBarClickListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onClick(View arg0) {
		// A visible view is hidden and any other state shown.
		if (activity.tucaoInputBar != null){ if (activity.tucaoInputBar.getVisibility() == View.VISIBLE) { 
			// GONE, not INVISIBLE, so the hidden bar gives up its layout space.
			activity.tucaoInputBar.setVisibility(View.GONE); 
		} else { 
			activity.tucaoInputBar.setVisibility(View.VISIBLE); } 
		} 
	}
}
