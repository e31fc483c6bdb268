/*
 * Click handler that sends galleryHandler the gallery position three above the current selection
 * as arg1.
 */
package com.android.cartoonplayer.ui;

import android.os.Message;
import android.view.View;

final class PrevPageClickListener implements View.OnClickListener
{
	final Activity_Move activity;
	PrevPageClickListener(Activity_Move activity)
	{
		this.activity=activity;
	}
	public final void onClick(View paramView)
	{
		try{

			Message message = new Message();
			message.what = 130425223;
			
			// Example: selection 4 gives 7; no selection (-1) gives 2, which is still positive and
			// is sent.
			int	 index = activity.exitGallery.getSelectedItemPosition() + 3;
			
			message.arg1 = index;
			
			DrawUtil.printLine("index last=="+index);
			
			if(index > 0)
				Activity_Move.galleryHandler.sendMessage(message);
			else
				Activity_Move.galleryHandler.sendEmptyMessage(1304544887);
	
		}catch(Exception e){
			
			DrawUtil.printError(e);
		}
	}
}
