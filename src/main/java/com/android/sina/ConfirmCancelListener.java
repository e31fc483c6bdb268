/*
 * Dismisses the confirm dialog and leaves the text as it is; it does nothing when no dialog has
 * been created.
 */
package com.android.sina;

import android.view.View;

final class ConfirmCancelListener implements View.OnClickListener
{
	final Activity_Share2Sina activity;
	
	ConfirmCancelListener(Activity_Share2Sina activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if(activity.dialog != null)
		{
			activity.dialog.dismiss();
		}
	}
}
