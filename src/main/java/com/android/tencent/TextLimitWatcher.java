package com.android.tencent;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.android.cartoonplayer.ui.DrawUtil;

/**
 * Checks the share text box on every change. Trimmed text over 140 characters is cut and sent to
 * ShareHandler to replace the box's contents. Shorter text is stored in the activity and a counter
 * refresh is posted.
 */
final class TextLimitWatcher implements TextWatcher {
	final Activity_Share2Tencent activity;

	TextLimitWatcher(Activity_Share2Tencent shareActivity) {
		activity = shareActivity;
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
		// Trimming first means leading and trailing spaces do not count toward the limit.
		String text = s.toString().trim();
		if (text != null && text.length() > activity.MAX_LENGTH) {
			activity.showToast("超过最大字符，不能再输入");
			// For example, 150 trimmed characters become the first 140, trimmed again, so trailing
			// spaces can bring the result below 140; arg1 records that final length.
			String truncated = text.substring(0, activity.MAX_LENGTH).trim();
			Message msg = new Message();
			// 截断超长文本
			msg.what = 130434254;
			msg.arg1 = truncated.length();
			msg.obj = truncated;
			activity.handler.sendMessage(msg);

		} else if (text != null && text.length() <= activity.MAX_LENGTH) {
			// Only text within the limit is stored, so activity.text never holds more than 140
			// characters from this path.
			activity.text = text;
			Message msg = new Message();
			// 刷新剩余字数
			msg.what = 1304543645;
			activity.handler.sendMessage(msg);
		} else {
			activity.text = text;
			Message msg = new Message();
			msg.what = 1304543645;
			activity.handler.sendMessage(msg);
		}
	}
}
