package com.android.cartoonplayer.ui;

import android.view.View;

final class PrevListPageClickListener implements View.OnClickListener {
   final XuanJiActivity owner;

   PrevListPageClickListener(XuanJiActivity activity) {
      this.owner = activity;
   }

   public final void onClick(View view) {
      DrawUtil.logDebug("上一页");
      // The list is cleared on every click, even when the check below starts no load.
      XuanJiActivity.clearWholeList(this.owner);
      // Only acts when a previous page exists in the range 2 to pageCount; otherwise the click
      // does nothing.
      if (XuanJiActivity.currentPage > 1 && XuanJiActivity.currentPage <= XuanJiActivity.pageCount) {
         this.owner.showProgress("列表正在加载中，请稍候...");
         (new PrevPageLoadThread(this)).start();
      }

   }
}
