/*
 * Removes the attached picture: clearing pic makes share send text only, the placeholder replaces
 * the preview, and the remove icon is hidden.
 */
package com.android.tencent;

import android.view.View;

final class ClearPicClickListener implements View.OnClickListener {
	final Activity_Share2Tencent activity;

	ClearPicClickListener(Activity_Share2Tencent shareActivity) {
		activity = shareActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.pic = null;
		if (activity.defaultBitmap != null)
			activity.picView.setImageBitmap(activity.defaultBitmap);
		activity.delPicView.setVisibility(View.GONE);
	}
}
