/*
 * A click only dismisses the shared option dialog; nothing else changes.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class DismissPopupOnlyListener implements 
		View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		Activity_Move.optionDialog.dismiss();
	}
}
