/*
 * Cancel action of the clear-text dialog: it dismisses the dialog and leaves the text unchanged;
 * the null check covers a dialog that was never built.
 */
package com.android.tencent;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	final Activity_Share2Tencent activity;

	DismissDialogClickListener(Activity_Share2Tencent shareActivity) {
		activity = shareActivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
	}
}
