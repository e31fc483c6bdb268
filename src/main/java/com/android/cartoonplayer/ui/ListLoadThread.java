/*
 * Fetches the catalogue list in the background. It asks CommunicateUtil for page currentPage of
 * the current channel and opus, then posts code 5 with the entities to the activity's handler, or
 * code 6 when the result is null or empty, or when anything throws.
 */
package com.android.cartoonplayer.ui;

import com.brinevik.pluginInterface.CommunicateUtil;

import java.util.List;

final class ListLoadThread extends Thread {
   final XuanJiActivity owner;

   ListLoadThread(XuanJiActivity activity) {
      super();
      this.owner = activity;
   }

   public final void run() {
      try {
         // A channelId that is not a number makes parseInt throw here, and the catch turns that
         // into code 6.
         DrawUtil.printLine("templistContentEnittiy channid=" + Integer.parseInt(Activity_Move.channelId) + ",opusid=" + Activity_Move.opusId);
         // Passes wholeListSize in the page-size position, unlike the page threads, which pass
         // pageSize.
         List entities = CommunicateUtil.getPagedEntityList(Integer.parseInt(Activity_Move.channelId), Activity_Move.opusId, XuanJiActivity.currentPage, this.owner.wholeListSize);
         DrawUtil.printLine("templistContentEnittiy ==" + entities);
         if (entities != null && !entities.isEmpty()) {
            this.owner.handler.obtainMessage(5, entities).sendToTarget();
         } else {
            this.owner.handler.obtainMessage(6).sendToTarget();
         }
      } catch (Exception e) {
         DrawUtil.printError(e);
         this.owner.handler.obtainMessage(6).sendToTarget();
      }

   }
}
