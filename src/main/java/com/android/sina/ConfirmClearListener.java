/*
 * Empties the editor and dismisses the dialog. Clearing the Editable runs ShareTextWatcher, which
 * sets text to empty, and ShareHandler then resets the counter to 140.
 */
package com.android.sina;

import android.view.View;

final class ConfirmClearListener implements View.OnClickListener
{
	final Activity_Share2Sina activity;
	
	ConfirmClearListener(Activity_Share2Sina activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if(activity.editText != null && activity.editText.getText() != null)
		{
			activity.editText.getText().clear();
		}
		
		if(activity.dialog != null)
		{
			activity.dialog.dismiss();
		}
	}
}
