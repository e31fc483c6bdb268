/*
 * Next-page button handler: calls clearWholeList, then, only when currentPage is between 1 and
 * pageCount - 1, shows progress and starts NextPageLoadThread.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class NextListPageClickListener implements View.OnClickListener {
   final XuanJiActivity owner;

   NextListPageClickListener(XuanJiActivity activity) {
      this.owner = activity;
   }

   public final void onClick(View view) {
      DrawUtil.logDebug("下一页");
      XuanJiActivity.clearWholeList(this.owner);
      if (XuanJiActivity.currentPage > 0 && XuanJiActivity.currentPage < XuanJiActivity.pageCount) {
         this.owner.showProgress("列表正在加载中，请稍候...");
         (new NextPageLoadThread(this)).start();
      }

   }
}
