package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Logs out, then brings the menu back if it was visible before.
 */
final class DismissPopupLogoutListener implements 
		View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		Activity_Move.optionDialog.dismiss();
		Activity_Move.clickLogout();
		if (Activity_Move.menuWasVisible) CartoonView.menuVisible =true;
	}
}
