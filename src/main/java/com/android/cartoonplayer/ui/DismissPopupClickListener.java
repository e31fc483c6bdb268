package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Shows the egg popup, then dismisses the option dialog.
 */
final class DismissPopupClickListener implements 
		View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		Activity_Move.instance.showEggPopup();
		Activity_Move.optionDialog.dismiss();
	}
}
