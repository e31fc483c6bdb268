/*
 * Handles the close button through the same closeActivity path as the back key, so the keyboard is
 * hidden and the exit animation is used.
 */
package com.android.sina;

import android.view.View;

final class ShareCloseListener implements View.OnClickListener
{
	final Activity_Share2Sina activity;
	
	ShareCloseListener(Activity_Share2Sina activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.closeActivity();
	}
}
