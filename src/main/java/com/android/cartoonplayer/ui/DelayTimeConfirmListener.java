/*
 * Reads the auto-play delay in seconds from delayTime_edit. A value from 1 to 10 is written into
 * CartoonView's first speed timeout and idle delay, the last-action time is reset to now, and
 * auto-play is turned on. Any other input only shows a toast, and the dialog is closed in every
 * case.
 */
package com.android.cartoonplayer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class DelayTimeConfirmListener implements View.OnClickListener {
	final Activity_Move activity;
	private final View dialogView;

	DelayTimeConfirmListener(final Activity_Move activity, final View dialogView) {
		this.activity = activity;
		this.dialogView = dialogView;

	}

	@Override
	public final void onClick(View v) {
		this.activity.autoPlayDialog.dismiss();
		String delayInpuString = ((EditText) dialogView
				.findViewById(R.id.delayTime_edit)).getText().toString();
		if (TextUtils.isEmpty(delayInpuString)) {
			Toast.makeText(this.activity, "请输入1-10之内的数字!", Toast.LENGTH_SHORT).show();
		} else {

			// The two-character limit keeps parseInt within 1-10 range checks; input that is no
			// number, such as "a" or a lone sign, counts as 0 and gets the range message.
			if (delayInpuString != null && delayInpuString.length() <= 2) {
				int delayInt = 0;
				try {
					delayInt = Integer.parseInt(delayInpuString);
				} catch (NumberFormatException e) {
				}
				if (delayInt > 0 && delayInt <= 10) {
					// Example: "3" puts 3000 ms into speedTimeouts[0] and idleDelayMs, and sets
					// delaySeconds to 3.
					CartoonView.speedTimeouts[0] = delayInt * 1000;
					CartoonView.idleDelayMs = CartoonView.speedTimeouts[0];
					CartoonView.lastActionTime = System.currentTimeMillis();
					// menuVisible and autoPlayOn change only on valid input; "0" or "11" leaves
					// every earlier value in place.
					CartoonView.menuVisible = true;
					Activity_Move.delaySeconds = delayInt;
					Activity_Move.autoPlayOn = true;
				} else {
					Toast.makeText(this.activity, "请输入1-10之内的数字!",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this.activity, "请输入1-10之内的数字!",
						Toast.LENGTH_SHORT).show();
			}

		}
		this.activity.autoPlayDialog.dismiss();
	}
}
