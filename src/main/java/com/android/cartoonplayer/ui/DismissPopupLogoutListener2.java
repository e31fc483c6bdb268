package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Same as DismissPopupLogoutListener.
 */
final class DismissPopupLogoutListener2 implements 
		View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		Activity_Move.optionDialog.dismiss();
		Activity_Move.showCommentDialog(Activity_Move.instance);
		if (Activity_Move.autoPlayOn) CartoonView.menuVisible =true;
	}
}
