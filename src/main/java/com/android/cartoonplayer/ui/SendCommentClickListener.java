/*
 * Checks the trimmed tucao text and, when it is not empty, hides the keyboard, switches the tucao
 * bars off and stores the text in a new DisplayStyle with its color reset.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

import com.android.cartoonplayer.util.DisplayStyle;
import com.android.cartoonplayer.util.InputUtil;

final class SendCommentClickListener implements 
		View.OnClickListener {
	
	final Activity_Move activity;

	SendCommentClickListener(Activity_Move activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		String editContent = activity.tucaoEditText.getEditableText().toString().trim();
		// Because the text is trimmed first, input made only of spaces also gets the prompt toast.
		if (editContent == null || "".equals(editContent)) {
			Activity_Move.showToast("请输入吐槽内容");
		} else {
			// 隐藏键盘
			InputUtil.hideKeyboard(activity);
			Activity_Move.switchTucaoBars(activity, false);
			activity.tucao = new DisplayStyle();
			activity.tucao.resetColor();
			activity.tucao.setText(editContent);
		}
	}
}
