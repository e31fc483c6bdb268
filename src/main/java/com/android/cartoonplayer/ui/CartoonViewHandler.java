/*
 * Runs each message on its Looper's thread and dispatches on msg.what. The page-change case
 * refreshes the page label, network text, page number and seek bar from arg1 (zero-based page) and
 * arg2 (page total). The next-content cases take the NextContentEntity sent by
 * FetchNextContentThread and either open one of two dialogs or forward message 26 to
 * messageHandler, or else show a failure toast. Codes with no case are ignored.
 */
package com.android.cartoonplayer.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinevik.pluginInterface.NextContentEntity;

/**
 * The handler CartoonView reports page changes to; it also routes the next-chapter lookup from
 * background threads and dialogs back onto the UI thread. Each case reads its payload from a
 * different Message field.
 */
final class CartoonViewHandler extends Handler {

	final Activity_Move activity;

	CartoonViewHandler(final Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// taskFinished and auto-play resume only when a progress dialog exists; with no dialog
			// this message does nothing.
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.dismiss();
				Activity_Move.taskFinished = true;
				Activity_Move.resumeAutoPlay();

			}
			break;
		}

		case 1302270940: {
			try {
				DrawUtil.printLine("SettingInfo.getGonePager=="
						+ SettingsPrefs.isPager(this.activity));
				// The page button is hidden while the pager setting is on and shown otherwise; the
				// setting is re-read on every page message.
				if (SettingsPrefs.isPager(this.activity)) {
					if (this.activity.pageButton != null) {
						this.activity.pageButton.setVisibility(View.GONE);
					}
				} else {
					if (this.activity.pageButton != null) {
						this.activity.pageButton.setVisibility(View.VISIBLE);
					}
				}
				int num = msg.arg1;
				int totalNum = msg.arg2;
				// Example: arg1 4 and arg2 20 store 20 as pageCount and give the label "5/20页".
				this.activity.pageCount = totalNum;
				if (this.activity.pageButton != null) {
					this.activity.pageButton.setText(num + 1 + "/" + totalNum
							+ "页");
				}

				if (this.activity.netTypeText != null) {
					// viewMode 0 shows the offline-play text instead of asking for the network
					// type.
					if (Activity_Move.viewMode == 0) {
						this.activity.netTypeText.setText("离线播放");
					} else {
						this.activity.updateNetworkType();

					}
				}

				if (this.activity.pageNumberCurrentText != null) {
					// The tag holds the last one-based page shown as a boxed Integer, so a
					// repeated message for the same page skips setText.
					if (this.activity.pageNumberCurrentText.getTag() == null
							|| !this.activity.pageNumberCurrentText.getTag().equals(num + 1)) {
						this.activity.pageNumberCurrentText.setText((num + 1) + "");
						this.activity.pageNumberCurrentText.setTag(num + 1);
					}
				}

				// 控制seekbar
				if (this.activity.pageSeekBar.getTag() == null
						|| !this.activity.pageSeekBar.getTag().equals(num + 1)) {
					// The bar spans 0 to totalNum and sits at the one-based page, so index 0 of 20
					// gives progress 1; the tag again skips unchanged pages.
					this.activity.pageSeekBar.setMax(totalNum);
					this.activity.pageSeekBar.setProgress(num + 1);
					this.activity.pageSeekBar.setTag(num + 1);
				}
			} catch (Exception e) {
				// An exception from any view update is logged, and the updates after it are
				// skipped for this message.
				DrawUtil.printError(e);
			}
			break;

		}
		case 1305140953: {
			// A null payload is dropped without any feedback.
			if (msg.obj != null) {
				this.activity.nextContentInfo = (NextContentEntity) msg.obj;
				DrawUtil.printLine(" Handler_NextInfoSuccess nextContentInfo viewMode="
						+ this.activity.nextContentInfo.getViewMode()
						+ ",current indexId="
						+ Activity_Move.indexId
						+ ",next indexId="
						+ this.activity.nextContentInfo.getIndexId()
						+ ",getContentId=" + this.activity.nextContentInfo.getContentId());

				// Both view modes choose in the same way and differ only in the dialog id: a
				// non-empty content id opens the dialog, while a null or empty one sends message
				// 26 with obj true to messageHandler.
				if (this.activity.nextContentInfo.getViewMode() == 1) {
					if (this.activity.nextContentInfo.getContentId() != null
							&& !"".equals(this.activity.nextContentInfo.getContentId())) {

						this.activity.showDialog(1305131012);

					} else {

						Message message = new Message();
						message.what = 26;
						message.obj = true;
						Activity_Move.messageHandler.sendMessage(message);
					}

				} else {
					if (this.activity.nextContentInfo.getContentId() != null
							&& !"".equals(this.activity.nextContentInfo.getContentId())) {

						this.activity.showDialog(1305131013);

					} else {

						Message message = new Message();
						message.what = 26;
						message.obj = true;
						Activity_Move.messageHandler.sendMessage(message);

					}

				}

			}
			break;
		}
		case 1305140954: {
			Activity_Move.showToast("获取下一话信息失败");
			break;
		}
		case 1305141530: {
			Activity_Move.playNext(this.activity);
			break;
		}
		}
	}
}
