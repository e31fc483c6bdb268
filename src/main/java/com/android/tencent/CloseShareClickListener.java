/*
 * Close button of the share screen; runs the activity's close, which hides the keyboard and
 * finishes with the exit animation.
 */
package com.android.tencent;

import android.view.View;

final class CloseShareClickListener implements View.OnClickListener {
	final Activity_Share2Tencent activity;

	CloseShareClickListener(Activity_Share2Tencent shareActivity) {
		activity = shareActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.close();
	}
}
