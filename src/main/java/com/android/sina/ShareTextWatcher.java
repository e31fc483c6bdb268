/*
 * Keeps activity.text in step with the editor and caps it at maxLength. It posts messages to the
 * activity's handler instead of changing the editor from inside this callback.
 */
package com.android.sina;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.android.cartoonplayer.ui.DrawUtil;

final class ShareTextWatcher implements TextWatcher
{
	final Activity_Share2Sina activity;
	
	ShareTextWatcher(Activity_Share2Sina activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		DrawUtil.printLine("afterTextChanged..........."+s.toString());
	}

	@Override
	public final  void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Length is checked on the trimmed text, so leading and trailing spaces do not count. With 150
	 * trimmed characters, the first 140 are kept, trimmed again, and sent to ShareHandler to put
	 * back into the editor. At 140 or fewer, text is stored and only the counter refresh is
	 * posted.
	 */
	@Override
	public final  void onTextChanged(CharSequence s, int start, int before, int count) {

		DrawUtil.printLine("onTextChanged start="+start+" before="+before+" count="+count+" s"+s);
		
		String tempText = s.toString().trim();
		if(tempText != null && tempText.length() > activity.maxLength)
		{
			activity.showToast("超过最大字符，不能再输入");
			
			tempText = tempText.substring(0 , activity.maxLength).trim();//只取前面maxLength个字符
            Message msg = new Message();
            msg.what = 130434255;
            msg.arg1= tempText.length();
            msg.obj = tempText;
            activity.handler.sendMessage(msg);
			
		}
		else if(tempText != null && tempText.length() <= activity.maxLength)
		{
			activity.text = tempText;
			Message msg = new Message();
			msg.what = 1304543646;
			activity.handler.sendMessage(msg);
		}
		else
		{
			activity.text = tempText;
			Message msg = new Message();
			msg.what = 1304543646;
			activity.handler.sendMessage(msg);
		}
	}

}
