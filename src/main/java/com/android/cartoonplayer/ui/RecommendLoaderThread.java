/*
 * Worker thread that fetches the entity list for Activity_Move.channelId and hands it to
 * galleryHandler as the message object. Any failure is logged and nothing is sent, so the handler
 * gets no reply.
 */
package com.android.cartoonplayer.ui;

import android.os.Message;

import com.android.cartoonplayer.util.NumberParser;
import com.brinevik.pluginInterface.CommunicateUtil;

import java.util.List;

final class RecommendLoaderThread extends Thread {
	
	@Override
	public final void run() {
		
		super.run();
		try {
			
			List list = CommunicateUtil.getEntityList(NumberParser.parseInt(Activity_Move.channelId));
			Message  message = new Message();
			message.obj = list;
			message.what = 130425115;
			
			Activity_Move.galleryHandler.sendMessage(message);

		} catch (Exception e) {

			DrawUtil.printError(e);
		}

	}

}
