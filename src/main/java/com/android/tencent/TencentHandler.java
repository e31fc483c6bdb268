/*
 * Applies authorization results to Activity_Tencent. Every case hides the web view and shows
 * infoText. The token case also saves the token, its lifetime and the current time under the
 * "tencent" group for loadSavedToken, then opens the share screen.
 */
package com.android.tencent;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.cartoonplayer.ui.DrawUtil;
import com.android.cartoonplayer.util.SdCardStore;

/**
 * Handles the login result on the main thread.
 */
final class TencentHandler extends Handler {
	final Activity_Tencent activity;

	TencentHandler(Activity_Tencent tencentActivity) {
		activity = tencentActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 授权失败
		case 1304301800: {
			String result = "未知错误";
			// obj, when present, must be a String; otherwise the generic text stays.
			if (msg.obj != null) {
				result = (String) msg.obj;
			}
			activity.webView.setVisibility(View.GONE);
			activity.infoText.setVisibility(View.VISIBLE);
			activity.infoText.setText(result);
			break;
		}
		// 获取到 accessToken
		case 1304301633: {
			activity.webView.setVisibility(View.GONE);
			activity.infoText.setVisibility(View.VISIBLE);
			activity.accessToken = (String) msg.obj;
			// arg1 carries the lifetime in seconds; loadSavedToken multiplies it by 1000 to
			// compare it with the saved millisecond time.
			int expires_in = msg.arg1;
			SdCardStore.saveByKey("accessToken", activity.accessToken,
					"tencent");
			SdCardStore.saveByKey("expires_in", expires_in + "", "tencent");
			SdCardStore.saveByKey("time", System.currentTimeMillis() + "",
					"tencent");
			DrawUtil.printLine("SinaHandler access==" + (activity.accessToken != null)
					+ ",expires_in==" + expires_in);
			// A null token keeps the user on this screen with a failure text; openShareActivity
			// closes this screen, so the success text shows only briefly.
			if (activity.accessToken != null) {
				try {
					activity.infoText.setText("帐号绑定成功");
					activity.openShareActivity();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				activity.infoText.setText("accessToken 获取失败");
			}
			break;
		}
		// 微博发布成功
		case 1304301801: {
			// Only updates the status text; it does not navigate.
			activity.webView.setVisibility(View.GONE);
			activity.infoText.setVisibility(View.VISIBLE);
			activity.infoText.setText("微博发布成功");

			break;
		}
		}
		super.handleMessage(msg);
	}
}
