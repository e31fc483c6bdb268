/*
 * Handles the back button on the sign-in screen; closeActivity clears the WebView cache and
 * finishes with the exit animation.
 */
package com.android.sina;

import android.view.View;

final class SinaCloseListener implements View.OnClickListener 
{
	final Activity_Sina activity;
	
	SinaCloseListener(Activity_Sina activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.closeActivity();
	}
}
