package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Opens the comment dialog, then brings the menu back if auto play is on.
 */
final class DismissPopupCommentListener implements 
		View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		Activity_Move.optionDialog.dismiss();
		Activity_Move.showCommentDialog(Activity_Move.instance);
		// menuVisible is only ever set here, never cleared; with auto play off it keeps its value.
		if (Activity_Move.autoPlayOn) CartoonView.menuVisible =true;
	}
}
