/*
 * Asks CommunicateUtil on a background thread for the content after the current indexId and
 * reports to the activity's viewHandler. It sends message 1305140953 with the NextContentEntity in
 * obj, or message 1305140954 when the lookup returns null. A RemoteException is only logged, and
 * then no message is sent.
 */
package com.android.cartoonplayer.ui;

import android.os.Message;
import android.os.RemoteException;

import com.android.cartoonplayer.util.NumberParser;
import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.NextContentEntity;

/**
 * Asks for the item after the current index and answers through viewHandler.
 */
final class FetchNextContentThread extends Thread {
	final Activity_Move activity;

	FetchNextContentThread(final Activity_Move activity) {
		this.activity = activity;

	}

	@Override
	public final void run() {
		super.run();

		try {

			String indexIdString = NumberParser
					.intToString(Activity_Move.indexId);
			NextContentEntity nextInfo = null;

			// An index that converts to null or to an empty string is sent as "1".
			if (indexIdString == null || "".equals(indexIdString)) {
				nextInfo = CommunicateUtil.getNextContent(NumberParser
						.parseInt(Activity_Move.channelId),
						Activity_Move.opusId, "1");
			} else {
				nextInfo = CommunicateUtil.getNextContent(NumberParser
						.parseInt(Activity_Move.channelId),
						Activity_Move.opusId, indexIdString);

			}

			Message message = new Message();
			if (nextInfo == null || "".equals(nextInfo)) {
				message.what = 1305140954;
				this.activity.viewHandler.sendMessage(message);
			} else {
				message.what = 1305140953;
				message.obj = nextInfo;
				this.activity.viewHandler.sendMessage(message);
			}

		} catch (RemoteException e) {
			DrawUtil.printError(e);

		}

	}
}
