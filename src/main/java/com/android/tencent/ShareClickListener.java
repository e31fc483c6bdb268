/*
 * Send button handler: hides the keyboard, then sends with the activity's token and shows a
 * loading dialog. Without a token it posts the failure code that ShareHandler turns into a toast.
 */
package com.android.tencent;

import android.os.Message;
import android.view.View;

import com.android.cartoonplayer.ui.LoadingDialog;

final class ShareClickListener implements View.OnClickListener {
	final Activity_Share2Tencent activity;

	ShareClickListener(Activity_Share2Tencent shareActivity) {
		activity = shareActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.hideKeyboard();
		// A null or empty token skips the request; the failure still goes through the handler, so
		// it reaches the same toast path as a failed send.
		if (activity.accessToken != null && !"".equals(activity.accessToken)) {
			activity.share(activity.accessToken);
			LoadingDialog.showLoading(activity);
		} else {
			Message msg = new Message();
			// 分享失败
			msg.what = 1304301801;
			msg.obj = "accessToken 错误";
			activity.handler.sendMessage(msg);
		}

	}
}
