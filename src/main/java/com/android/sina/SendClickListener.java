/*
 * With a non-empty token, sends the status and shows the loading dialog, which ShareHandler
 * dismisses when a result arrives. Without one, it posts the code ShareHandler treats as a
 * failure, which shows an error toast.
 */
package com.android.sina;

import android.os.Message;
import android.view.View;

import com.android.cartoonplayer.ui.LoadingDialog;

final class SendClickListener implements View.OnClickListener
{
	final Activity_Share2Sina activity;
	
	SendClickListener(Activity_Share2Sina activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.hideKeyboard();
		if(activity.accessToken != null && !"".equals(activity.accessToken))
		{
			activity.sendText(activity.accessToken);
			LoadingDialog.showLoading(activity);
		}
		else
		{
			Message message = new Message();
			message.what = 1304301800;
			message.obj = "accessToken 错误";
			activity.handler.sendMessage(message);
		}
	}
}
