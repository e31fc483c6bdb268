package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Same as DismissPopupRefreshListener.
 */
final class DismissPopupRefreshListener2 implements 
		View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		Activity_Move.optionDialog.dismiss();
		Activity_Move.instance.replayChapter();
	}
}
