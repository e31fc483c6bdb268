/*
 * Click handler that sends galleryHandler the gallery position three below the current selection
 * as arg1. When that position would be negative, it changes the next button's image and sends a
 * different message.
 */
package com.android.cartoonplayer.ui;

import android.os.Message;
import android.view.View;

final class NextPageClickListener implements View.OnClickListener
{
	NextPageClickListener(Activity_Move activity)
	{
		this.activity=activity;
	}
	final Activity_Move activity;
	
	public final void onClick(View paramView)
	{
		try{
					Message message = new Message();
					
					message.what = 130425223;
					
					// Example: selection 5 gives 2, which is sent; selection 1 gives -2 and no
					// selection (-1) gives -4, and both take the else branch.
					int	index = activity.exitGallery.getSelectedItemPosition() - 3;
					
					message.arg1 = index;
					
					DrawUtil.printLine("index next_image=="+index);
					
					if(index >= 0 && index<= Integer.MAX_VALUE)
					{
						Activity_Move.galleryHandler.sendMessage(message);
					}
					else
					{
						if(activity.nextImage != null)
							activity.nextImage.setBackgroundResource(R.drawable.btn_next_b);
	
						Activity_Move.galleryHandler.sendEmptyMessage(1304544887);
					}
			
		}catch(Exception e){
			
			DrawUtil.printError(e);
		}
	}
}
