package com.android.cartoonplayer.ui;

import android.view.View;
import android.widget.Toast;

/**
 * Adds a bookmark only when online, in view mode 1, and not a guest.
 */
final class BookmarkMenuClickListener implements
		View.OnClickListener{
	final Activity_Move activity;
	private BookmarkMenuClickListener(Activity_Move activity) { this.activity = activity; }

	/**
	 * The byte argument is unused.
	 */
	BookmarkMenuClickListener(Activity_Move activity, byte b) { this(activity); }
	
	@Override
	public void onClick(View view){
		// The guest toast only shows when online in view mode 1; otherwise the popup just closes.
		if (Activity_Move.isOnline && Activity_Move.viewMode == 1) {
			if (!Activity_Move.isAnonymous) {
				Activity_Move.addBookmark(activity);
				// Returning here skips dismissPopupWindow, so a bookmark that is added does not
				// close the popup on this path.
				return;
			}
			// Guests get a toast and the popup closes without a bookmark.
			Toast.makeText(activity, "游客模式", Toast.LENGTH_LONG).show();
		}
		// Reached whenever no bookmark is added, including offline.
		activity.dismissPopupWindow();
	}
}
