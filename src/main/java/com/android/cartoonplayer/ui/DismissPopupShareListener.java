package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Opens sharing, then dismisses the option dialog.
 */
final class DismissPopupShareListener implements 
		View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		// Unlike the comment listener, sharing opens before the option dialog is dismissed.
		Activity_Move.showRecommendDialog(Activity_Move.instance);
		Activity_Move.optionDialog.dismiss();
	}
}
