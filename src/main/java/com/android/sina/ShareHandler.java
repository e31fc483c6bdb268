/*
 * Updates Activity_Share2Sina on the handler's thread according to the message code. It handles
 * counter refreshes, send success, send failure, and the replacement of over-long text sent by
 * ShareTextWatcher.
 */
package com.android.sina;

import android.os.Handler;
import android.os.Message;

import com.android.cartoonplayer.ui.DrawUtil;
import com.android.cartoonplayer.ui.LoadingDialog;

final class ShareHandler extends Handler
{
	final Activity_Share2Sina activity;
	
	ShareHandler(Activity_Share2Sina activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{																	
		switch(msg.what)                                                  
		{
			// Remaining count is maxLength minus text length, e.g. 140 - 12 = 128; null or empty
			// text shows the full 140.
			case 1304543646:
				if(activity.text != null && !"".equals(activity.text))
				{
					DrawUtil.printLine("text.length==="+activity.text.length());
					activity.limitText.setText(String.valueOf(activity.maxLength - activity.text.length()));
				}
				else
				{
					activity.limitText.setText("140");
				}
				break;
			case 1304301801:
				LoadingDialog.dismissLoading();
				activity.showToast("已分享到新浪微博");
				activity.closeActivity();
				break;
			// The failure text comes in obj; a null obj falls back to a fixed message.
			case 1304301800:
				LoadingDialog.dismissLoading();
				String ret = msg.obj != null ? (String)msg.obj : "未知错误"; 
				activity.showToast(ret);
				break;
			// Newlines are removed and the ends trimmed, and the text is applied only if its
			// length is from 1 to maxLength. setText runs the watcher again, but the text now
			// fits, so that run only refreshes the counter. The cursor is then moved to the end.
			case 130434255:
				String tempstr = null;
				if(msg.obj != null)
				{
					if(msg.obj.toString().contains("\n"))
					{
						tempstr = msg.obj.toString().replace("\n", "").trim();
					}
					else
					{
						tempstr = msg.obj.toString().trim();
					}
				}
				if(activity.editText != null&& tempstr != null && tempstr.length() <= activity.maxLength&& tempstr.length() > 0)//文字框允许输入的内容
				{
					activity.editText.setText(tempstr); 
					activity.text = tempstr;//更新editText 记录的文本
					activity.editText.setSelection(tempstr.length());
					activity.limitText.setText(String.valueOf(activity.maxLength - tempstr.length()));
				}
				
				break;
			default:
				break;
		}                                                                 
		
		super.handleMessage(msg);                                         
	}
}
