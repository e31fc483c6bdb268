/*
 * A click dismisses the shared option dialog first, then replays the current chapter.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class DismissPopupRefreshListener implements 
		View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		Activity_Move.optionDialog.dismiss();
		Activity_Move.instance.replayChapter();
	}
}
