/*
 * Fetches the next chapter's content on a background thread and copies it into the activity's
 * shared static state. channelId and quality are stored as strings and parsed here, so a
 * non-numeric value throws NumberFormatException before any request is made. On success it derives
 * the online and collected flags, posts updateRunnable to the UI, sends message 1710 and rebuilds
 * the menu. Content with viewMode 0 also resets the loading state and points the view at the new
 * URL. A null result sends message 1212211521, waits one second and exits.
 */
package com.android.cartoonplayer.ui;

import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.ContentEntity;

final class NextContentThread extends Thread {
	@Override
	public void run() {
		
		 // nextContentId, quality and viewMode still hold the current chapter's values here; the
		 // result overwrites them below, so the next run asks for the chapter after this one.
		 final ContentEntity contentEntity = CommunicateUtil
				.getContentEntity(Integer.parseInt(Activity_Move.channelId),
						Activity_Move.opusId, Activity_Move.nextContentId,
						Integer.parseInt(Activity_Move.quality), Activity_Move.viewMode);
		
		if (contentEntity != null) {
			Activity_Move.orderState = contentEntity.getOrderState();
			Activity_Move.orderPaid = contentEntity.getOrderPaid();
			Activity_Move.contentId = contentEntity.getContentId();
			// quality stays a string, so the int from the entity is turned back into text for the
			// next Integer.parseInt.
			Activity_Move.quality = contentEntity.getQuality() + "";
			Activity_Move.nextContentId = contentEntity.getNextContentId();
			Activity_Move.isFlower = contentEntity.getIsFlower();
			Activity_Move.isEgg = contentEntity.getIsEgg();
			Activity_Move.eggNum = contentEntity.getEggNum();
			Activity_Move.isClt = contentEntity.getIsClt();
			Activity_Move.cltNum = contentEntity.getCltNum();
			Activity_Move.indexId = contentEntity.getIndexId();
			Activity_Move.onlineUrl = contentEntity.getOnlineUrl();
			Activity_Move.contentName = contentEntity.getContentName();
			// 在线或者离线
			Activity_Move.viewMode = contentEntity.getViewMode();
			// viewMode 0 is offline and is never online or collected; any other value is online,
			// and collected only when isClt equals 1, so isClt 2 also gives false.
			if (Activity_Move.viewMode == 0) {// 离线
				Activity_Move.isOnline = false;
				Activity_Move.isCollected = false;
			} else {// 在线
				Activity_Move.isOnline = true;
				if (Activity_Move.isClt == 1) {
					// 已经收藏
					Activity_Move.isCollected = true;
				} else {
					// 未收藏
					Activity_Move.isCollected = false;
				}
			}
			
			DrawUtil.logDebug("获取下一话信息------------start");
			DrawUtil.logDebug("Activity_Move.isSuccess:"+ Activity_Move.orderState);
			DrawUtil.logDebug("Activity_Move.isCanPlay:"+ Activity_Move.orderPaid);
			DrawUtil.logDebug("Activity_Move.c_id:" + Activity_Move.contentId);
			DrawUtil.logDebug("Activity_Move.quality:"+ Activity_Move.quality);
			DrawUtil.logDebug("Activity_Move.nextContentId:"+ Activity_Move.nextContentId);
			DrawUtil.logDebug("Activity_Move.count:" +Activity_Move.chapterCount);
			DrawUtil.logDebug("Activity_Move.isFlower" +Activity_Move.isFlower);
			DrawUtil.logDebug("Activity_Move.isEgg:" + Activity_Move.isEgg);
			DrawUtil.logDebug("Activity_Move.eggNum:" + Activity_Move.eggNum);
			DrawUtil.logDebug("Activity_Move.isClt:" + Activity_Move.isClt);
			DrawUtil.logDebug("Activity_Move.cltNum:" + Activity_Move.cltNum);
			DrawUtil.logDebug("Activity_Move.indexId:" + Activity_Move.indexId);
			DrawUtil.logDebug("Activity_Move.onlineUrl:" + Activity_Move.onlineUrl);
			DrawUtil.logDebug("Activity_Move.contentName:"+ Activity_Move.contentName);
			DrawUtil.logDebug("Activity_Move.viewMode:"+ Activity_Move.viewMode);
			DrawUtil.logDebug("Activity_Move.isOnline:" + Activity_Move.isOnline);

			DrawUtil.logDebug("shouchang_Submited:" +Activity_Move.isCollected);
			// nextPlayState is set before updateRunnable is posted so the UI thread reads the new
			// state.
			Activity_Move.nextPlayState = 1;
			Activity_Move.instance.cartoonViewLayout.post(Activity_Move.instance.updateRunnable); 

			Activity_Move.messageHandler
					.obtainMessage(
							1710,
							Integer.valueOf(1))
					.sendToTarget();
		
			// Runs after every field above is assigned, so the menu count and popup see the new
			// chapter's flags.
			Activity_Move.computeMenuCount();
			Activity_Move.instance.initMenuPopup();
			// Only viewMode 0 resets the loading state and view; any other mode stops the download
			// task in the else branch instead.
			if (Activity_Move.viewMode == 0) {
				//初始化数据
				Activity_Move.playReady = true;
				Activity_Move.loadingVisible = true;
				Activity_Move.url = "";
				Activity_Move.cached = false;
				Activity_Move.messageHandler.obtainMessage(
								29)
								.sendToTarget();
				
				CartoonView.seekBarDirty =true;
				CartoonView.currentPage = 0;
				
				// The next load is marked before playStartTime so timing covers the new load only.
				Activity_Move.markNextLoading(Activity_Move.instance);
				Activity_Move.playStartTime = System.currentTimeMillis();
				
				CartoonView.currentUrl =Activity_Move.onlineUrl;
				// 更新下载任务的下载地址
				DownloadTaskManager.pendingFileName = CartoonView.currentUrl;
				Activity_Move.cartoonView.setState(999);
				
			} else {
				Activity_Move.instance.stopDownloadTask();
			}

		} else {
			Activity_Move.messageHandler.obtainMessage(
					1212211521).sendToTarget();
			try {
				// An interrupt only prints its stack trace; exitApp still runs afterwards.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Activity_Move.exitApp();
		}
		
		// Sent on both branches, including after exitApp on the failure path.
		Activity_Move.messageHandler.obtainMessage(
				27).sendToTarget();
	}
}
