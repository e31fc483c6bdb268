/*
 * Applies messages from TextLimitWatcher, ShareClickListener and the share request to the share
 * activity's fields and views, on the thread the handler was made on. Other codes only reach the
 * superclass.
 */
package com.android.tencent;

import android.os.Handler;
import android.os.Message;

import com.android.cartoonplayer.ui.LoadingDialog;

final class ShareHandler extends Handler {
	final Activity_Share2Tencent activity;

	ShareHandler(Activity_Share2Tencent shareActivity) {
		activity = shareActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 刷新剩余字数
		case 1304543645: {
			if (activity.text != null && !"".equals(activity.text)) {
				activity.limitText.setText((activity.MAX_LENGTH - activity.text
						.length()) + "");
			} else {
				activity.limitText.setText(activity.MAX_LENGTH + "");
			}
			break;
		}
		// 分享成功
		case 1304301802: {
			LoadingDialog.dismissLoading();
			activity.showToast("已分享到腾讯微博");
			activity.close();

			break;
		}
		// 分享失败
		case 1304301801: {
			// The loading dialog opened by ShareClickListener is dismissed on failure too. obj is
			// cast to String, so senders must put a String or null there.
			LoadingDialog.dismissLoading();
			String result = null;
			if (msg.obj != null) {
				result = (String) msg.obj;
			} else {
				result = "未知错误";
			}
			activity.showToast(result);
			break;
		}
		// 截断超长文本
		case 130434254: {
			String text = null;
			if (msg.obj != null) {
				// Newlines are removed before trimming, so a 140-character text holding two
				// newlines becomes 138 characters.
				if (msg.obj.toString().contains("\n")) {
					text = msg.obj.toString().replace("\n", "").trim();
				} else {
					text = msg.obj.toString().trim();
				}
			}

			// Only a result of 1 to 140 characters is applied. Setting the text fires
			// TextLimitWatcher again, which now sees at most 140 characters and only refreshes the
			// counter. The cursor is then moved to the end.
			if (activity.editText != null && text != null
					&& text.length() <= activity.MAX_LENGTH && text.length() > 0) {
				activity.editText.setText(text);
				activity.text = text;
				activity.editText.setSelection(text.length());
				activity.limitText.setText((activity.MAX_LENGTH - text.length())
						+ "");
			}
			break;
		}

		}
		super.handleMessage(msg);
	}
}
