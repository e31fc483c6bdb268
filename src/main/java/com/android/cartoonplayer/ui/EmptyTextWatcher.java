/*
 * Text watcher whose three callbacks all have empty bodies, so attaching it lets edits to the
 * watched text happen with no side effect.
 */
package com.android.cartoonplayer.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class EmptyTextWatcher implements 
		TextWatcher {
	
	final Activity_Move activity;

	EmptyTextWatcher(Activity_Move activity) { this.activity = activity; }

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
