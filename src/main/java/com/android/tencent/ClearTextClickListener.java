/*
 * Confirm action of the clear-text dialog: it empties the edit box, which through TextLimitWatcher
 * resets text and the counter to 140, then closes the dialog.
 */
package com.android.tencent;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
	final Activity_Share2Tencent activity;

	ClearTextClickListener(Activity_Share2Tencent shareActivity) {
		this.activity = shareActivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.editText != null && activity.editText.getText() != null) {
			activity.editText.getText().clear();
		}
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
	}
}
