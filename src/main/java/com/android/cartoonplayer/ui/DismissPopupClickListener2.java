package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Same as DismissPopupClickListener: sharing first, then dismiss.
 */
final class DismissPopupClickListener2 implements 
		View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		Activity_Move.showRecommendDialog(Activity_Move.instance);
		Activity_Move.optionDialog.dismiss();
	}
}
