package com.android.tencent;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.android.cartoonplayer.ui.DrawUtil;

/**
 * Enforces MAX_LENGTH on the edit box and keeps activity.text and the counter up to date. Length
 * is measured after trimming.
 */
final class TextLimitWatcher implements TextWatcher {
	final Activity_Share2Tencent activity;

	TextLimitWatcher(Activity_Share2Tencent sinaactivity) {
		activity = sinaactivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		DrawUtil.printLine("afterTextChanged..........." + s.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		DrawUtil.printLine("onTextChanged start=" + start + " before="
				+ before + " count=" + count + " s" + s);
		String msg = s.toString().trim();
		if (msg != null && msg.length() > activity.MAX_LENGTH) {
			activity.showToast("超过最大字符，不能再输入");
			// Cuts to 140 characters and trims again. The text is reset in the handler, outside
			// this callback, which fires this watcher once more with valid text.
			String _msg = msg.substring(0, activity.MAX_LENGTH).toString()
					.trim();
			Message msga = new Message();
			// 截断超长文本
			msga.what = 130434254;
			msga.arg1 = _msg.length();
			msga.obj = _msg;
			activity.handler.sendMessage(msga);

		} else if (msg != null && msg.length() <= activity.MAX_LENGTH) {
			activity.text = msg;
			Message msga = new Message();
			// 刷新剩余字数
			msga.what = 1304543645;
			activity.handler.sendMessage(msga);
		} else {
			activity.text = msg;
			Message msga = new Message();
			msga.what = 1304543645;
			activity.handler.sendMessage(msga);
		}
	}
}
