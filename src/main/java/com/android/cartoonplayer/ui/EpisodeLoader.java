/*
 * Loads the catalogue entry at a given list position on a worker thread and makes it the current
 * episode. It first calls checkPermission with the static state of the content still showing. It
 * then fetches the new entry's content entity. When one comes back, it copies the entity's fields
 * into Activity_Move's static playback state and derives the online and collected flags from the
 * view mode. Last, it messages Activity_Move.messageHandler and the owner's handler. A null entity
 * changes no state and sends no message.
 */
package com.android.cartoonplayer.ui;

import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.ContentCatalogueEntity;
import com.brinevik.pluginInterface.ContentEntity;

/**
 * 在后台线程中获取所选剧集的内容信息，更新播放状态后通知界面刷新。
 */
final class EpisodeLoader extends Thread {
    /**
     * Position in the owner's items list, read once when run starts.
     */
    private final int index;
    final ItemClickListener owner;

    EpisodeLoader(ItemClickListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        // The item at index must be a ContentCatalogueEntity, or the cast throws here on the
        // worker thread.
        ContentCatalogueEntity contentCatalogueEntity = (ContentCatalogueEntity) this.owner.owner.items.get(index);

        // Nothing has been overwritten yet, so this passes the old contentId and state. The page
        // is passed 1-based, so currentPage 0 is sent as 1. channelId and quality are stored as
        // strings and parsed on each call, so a non-numeric value throws NumberFormatException.
        CommunicateUtil.checkPermission(Integer.parseInt(Activity_Move.channelId), Activity_Move.opusId, Activity_Move.contentId, CartoonView.currentPage + 1, CartoonView.bookData.pages.length, Activity_Move.isOnline, Integer.parseInt(Activity_Move.quality), Activity_Move.getAverageFlipTime());
        DrawUtil.logDebug("选集得到的--contentId:" + contentCatalogueEntity.getContentId() + "listView arg:" + index);
        // Combines the newly chosen content id with the current quality and viewMode. The reply's
        // own quality and view mode then replace them below.
        ContentEntity contentEntity = CommunicateUtil.getContentEntity(Integer.parseInt(Activity_Move.channelId), Activity_Move.opusId, contentCatalogueEntity.getContentId(), Integer.parseInt(Activity_Move.quality), Activity_Move.viewMode);

        // On null, the UI stays on the previous episode, because neither handler is told anything.
        if (contentEntity != null) {

            Activity_Move.orderState = contentEntity.getOrderState();
            Activity_Move.orderPaid = contentEntity.getOrderPaid();
            Activity_Move.contentId = contentEntity.getContentId();
            // Quality is kept as a string, so it is converted back here to match the parseInt
            // calls above.
            Activity_Move.quality = String.valueOf(contentEntity.getQuality());
            Activity_Move.nextContentId = contentEntity.getNextContentId();
            Activity_Move.isFlower = contentEntity.getIsFlower();
            Activity_Move.isEgg = contentEntity.getIsEgg();
            Activity_Move.eggNum = contentEntity.getEggNum();
            Activity_Move.isClt = contentEntity.getIsClt();
            Activity_Move.cltNum = contentEntity.getCltNum();
            Activity_Move.indexId = contentEntity.getIndexId();
            Activity_Move.onlineUrl = contentEntity.getOnlineUrl();
            Activity_Move.contentName = contentEntity.getContentName();
            Activity_Move.viewMode = contentEntity.getViewMode();
            // A view mode of 0 turns online playback and the collected flag off. Any other
            // value turns online playback on, and the collected flag follows isClt == 1.
            if (Activity_Move.viewMode == 0) {
                Activity_Move.isOnline = false;
                Activity_Move.isCollected = false;
            } else {
                Activity_Move.isOnline = true;
                if (Activity_Move.isClt == 1)
                    Activity_Move.isCollected = true;
                else
                    Activity_Move.isCollected = false;
            }

            DrawUtil.logDebug("获取选集信息------------start");
            DrawUtil.logDebug("Activity_Move.isSuccess:" + Activity_Move.orderState);
            DrawUtil.logDebug("Activity_Move.isCanPlay:" + Activity_Move.orderPaid);
            DrawUtil.logDebug("Activity_Move.c_id:" + Activity_Move.contentId);
            DrawUtil.logDebug("Activity_Move.quality:" + Activity_Move.quality);
            DrawUtil.logDebug("Activity_Move.nextContentId:" + Activity_Move.nextContentId);
            DrawUtil.logDebug("Activity_Move.isFlower" + Activity_Move.isFlower);
            DrawUtil.logDebug("Activity_Move.isEgg:" + Activity_Move.isEgg);
            DrawUtil.logDebug("Activity_Move.eggNum:" + Activity_Move.eggNum);
            DrawUtil.logDebug("Activity_Move.isClt:" + Activity_Move.isClt);
            DrawUtil.logDebug("Activity_Move.cltNum:" + Activity_Move.cltNum);
            DrawUtil.logDebug("Activity_Move.indexId:" + Activity_Move.indexId);
            DrawUtil.logDebug("Activity_Move.onlineUrl:" + Activity_Move.onlineUrl);
            DrawUtil.logDebug("Activity_Move.contentName:" + Activity_Move.contentName);
            DrawUtil.logDebug("Activity_Move.viewMode:" + Activity_Move.viewMode);
            DrawUtil.logDebug("Activity_Move.isOnline:" + Activity_Move.isOnline);

            // nextPlayState and all the fields above are set before the two messages go out, so
            // their handlers see the new episode.
            Activity_Move.nextPlayState = 1;
            // obtainMessage(int, Object) boxes 1 into msg.obj. sendToTarget only queues the
            // message, so its handling runs later on the handler's looper, not on this thread.
            Activity_Move.messageHandler.obtainMessage(1710, 1).sendToTarget();

            // Message 2 goes to the handler of the object that holds the items list.
            owner.owner.handler.obtainMessage(2).sendToTarget();
        }
    }
}
