/*
 * Chaining wrapper over AlertDialog.Builder. Its two button methods pick the positive or negative
 * slot from the static positiveRight flag, so callers name a primary and an alternate button
 * instead of a platform slot.
 */
package com.android.cartoonplayer.brightness;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogBuilder {
	/**
	 * Set at application start by AppDeclare; when true, addButton uses the positive slot and
	 * addAltButton the negative one, and when false they swap.
	 */
	public static boolean positiveRight;
	private AlertDialog.Builder builder;
	
	public DialogBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
	}
	
	public final AlertDialog create() {
		return builder.create();
	}
	
	public final DialogBuilder setTitle(CharSequence title) {
		builder.setTitle(title);
		return this;
	}
	
	public final DialogBuilder addButton(CharSequence text, DialogInterface.OnClickListener listener) {
		if (positiveRight) {
			builder.setPositiveButton(text, listener);
		} else {
			builder.setNegativeButton(text, listener);
		}
		return this;
	}
	
	public final DialogBuilder addAltButton(CharSequence text, DialogInterface.OnClickListener listener) {
		if (positiveRight) {
			builder.setNegativeButton(text, listener);
		} else {
			builder.setPositiveButton(text, listener);
		}
		return this;
	}
	
	public final DialogBuilder setMessage(String message) {
		builder.setMessage(message);
		return this;
	}
	
	public final AlertDialog show() {
		return this.builder.show();
	}
}
