/*
 * Fetches the previous catalogue page off the UI thread. It lowers currentPage before the request
 * and stores the result in the activity's items. A non-empty list goes to the handler as code 5;
 * otherwise code 4 makes the handler raise currentPage again.
 */
package com.android.cartoonplayer.ui;

import com.brinevik.pluginInterface.CommunicateUtil;

final class PrevPageLoadThread extends Thread {
   final PrevListPageClickListener owner;

   PrevPageLoadThread(PrevListPageClickListener listener) {
      super();
      this.owner = listener;
   }

   public final void run() {
      --XuanJiActivity.currentPage;
      this.owner.owner.items = CommunicateUtil.getPagedEntityList(Integer.parseInt(Activity_Move.channelId), Activity_Move.opusId, XuanJiActivity.currentPage, XuanJiActivity.pageSize);
      if (this.owner.owner.items != null && !this.owner.owner.items.isEmpty()) {
         this.owner.owner.handler.obtainMessage(5, this.owner.owner.items).sendToTarget();
      } else {
         this.owner.owner.handler.obtainMessage(4).sendToTarget();
      }

   }
}
