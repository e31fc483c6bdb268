/*
 * A click dismisses the shared option dialog, then stops the activity and exits the app.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class DismissPopupStopListener implements 
		View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		Activity_Move.optionDialog.dismiss();
		Activity_Move.instance.onStop();
		Activity_Move.exitApp();
	}
}
