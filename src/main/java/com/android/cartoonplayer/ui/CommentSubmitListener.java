/*
 * Submits the text of the given EditText as a comment on the current opus. It calls
 * CommunicateUtil inside onClick and then reloads comments through Activity_Move.
 */
package com.android.cartoonplayer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.ResultEntity;

final class CommentSubmitListener implements View.OnClickListener {
	final Activity_Move activity;
	private final EditText editText;

	CommentSubmitListener(final Activity_Move activity,
			final EditText editText) {
		this.activity = activity;
		this.editText = editText;

	}

	@Override
	public final void onClick(View v) {
		// The dialog closes before validation, so empty input closes it and only shows a toast.
		this.activity.commentDialog.dismiss();
		String commentText = editText.getText().toString();
		if (TextUtils.isEmpty(commentText)) {
			Toast.makeText(this.activity, "请输入评论内容", Toast.LENGTH_SHORT).show();

		} else {
			ResultEntity resultEntity = CommunicateUtil.getResultEntity(
					Integer.parseInt(Activity_Move.channelId),
					Activity_Move.opusId, commentText);
			// A null result gives no toast and no reload; success and failure both reload the
			// comments and differ only in the toast.
			if (resultEntity != null) {
				DrawUtil.printLine("resutlEntity==="
						+ resultEntity.isSuccess());
				if (resultEntity.isSuccess()) {
					Toast.makeText(this.activity, "评论成功", Toast.LENGTH_SHORT)
							.show();
					Activity_Move.reloadComments(this.activity);
				} else {
					Activity_Move.showToast("评论失败");
					Activity_Move.reloadComments(this.activity);
				}

			}

		}

	}
}
