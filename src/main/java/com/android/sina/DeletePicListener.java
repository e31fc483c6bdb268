/*
 * Removes the picture from the post. Clearing pic makes sendText use the text-only update, the
 * placeholder replaces the preview, and the delete button is hidden.
 */
package com.android.sina;

import android.view.View;

final class DeletePicListener implements View.OnClickListener
{
	final Activity_Share2Sina activity;
	
	DeletePicListener(Activity_Share2Sina activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.pic = null;
		
		if(activity.defaultBitmap != null)
		{
			activity.imageView.setImageBitmap(activity.defaultBitmap);
		}
		
		activity.deletePicView.setVisibility(View.GONE);
	}
}
