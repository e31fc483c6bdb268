/*
 * Runnable that waits one second, then sends Activity_Move's galleryHandler a message with arg1
 * set to 1. It sends only when stopFlag is 0 and the static opusNames list is non-empty.
 */
package com.android.cartoonplayer.ui;

import android.os.Message;

final class GalleryDelayTask implements Runnable
{
	private final int stopFlag;
	
	GalleryDelayTask(Activity_Move activity,int stopFlag)
	{
		this.stopFlag=stopFlag;
		this.activity=activity;
	}
	final Activity_Move activity;
	
	public final void run()
	{
		try{
					DrawUtil.printLine("GalleryWhetherStop ="+stopFlag+",urls="+Activity_Move.opusNames);
					// Blocks whatever thread runs it for a second, so it belongs on a worker
					// thread; an interrupt lands in the catch and no message is sent.
					Thread.sleep(1000);
					
					if(Activity_Move.opusNames == null || Activity_Move.opusNames.size() == 0 ){
						
						return;
					}

					Message message=new Message();
					message.what=130425223;
					if(stopFlag == 0){
						message.arg1 = 1;
						Activity_Move.galleryHandler.sendMessage(message);
					}
		
		}catch(Exception e){
			
			DrawUtil.printError(e);
		}
	}
}
