/*
 * Updates Activity_Sina on the handler's thread. A received token, a publish success and a publish
 * failure each hide the WebView and show a status in infoText. Only the token case moves on, to
 * the share screen.
 */
package com.android.sina;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.cartoonplayer.ui.DrawUtil;
import com.android.cartoonplayer.util.SdCardStore;

final class SinaHandler extends Handler
{
	final Activity_Sina activity;
	
	SinaHandler(Activity_Sina activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{																	
		switch(msg.what)                                                  
		{
			// obj holds the token and arg1 its lifetime in seconds, which matches
			// readStoredAccessToken's * 1000. The current time is saved here and later read back
			// as the start of that lifetime.
			case 1208301633:
				activity.webView.setVisibility(View.GONE);
				activity.infoText.setVisibility(View.VISIBLE);
				
				activity.accessToken = (String)msg.obj;
				int timeExpire = msg.arg1;//有效期
				
				SdCardStore.saveByKey("accessToken", activity.accessToken, "sina");
				SdCardStore.saveByKey("expires_in", timeExpire+"", "sina");
				SdCardStore.saveByKey("time", System.currentTimeMillis() + "", "sina");
				
				DrawUtil.printLine("SinaHandler expires_in=="+timeExpire);
				// openShareActivity finishes this screen and opens the share screen with the new
				// token.
				if(activity.accessToken != null)
				{
					try
					{
						activity.infoText.setText("帐号绑定成功");
						activity.openShareActivity();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					activity.infoText.setText("accessToken 获取失败");
				}
				break;
			case 1208301801:
				activity.webView.setVisibility(View.GONE);
				activity.infoText.setVisibility(View.VISIBLE);
				activity.infoText.setText("微博发布成功");
				break;
			case 1208301800:
				
				// A null obj falls back to a fixed message.
				String ret = msg.obj != null ? (String)msg.obj : "未知错误"; 

				activity.webView.setVisibility(View.GONE);
				activity.infoText.setVisibility(View.VISIBLE);
				activity.infoText.setText(ret);
				
				break;
		}                                                                 
		
		super.handleMessage(msg);                                         
	}
}
