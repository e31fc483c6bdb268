package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Same as DismissPopupClickListener: egg popup first, then dismiss.
 */
final class DismissPopupClickListener2 implements 
		View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		Activity_Move.instance.showEggPopup();
		Activity_Move.optionDialog.dismiss();
	}
}
