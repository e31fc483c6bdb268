/*
 * Back button of the authorization screen; calls its close, which clears the web view cache and
 * finishes.
 */
package com.android.tencent;

import android.view.View;

final class CloseTencentClickListener implements View.OnClickListener {
	final Activity_Tencent activity;

	CloseTencentClickListener(Activity_Tencent tencentActivity) {
		activity = tencentActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.close();
	}
}
