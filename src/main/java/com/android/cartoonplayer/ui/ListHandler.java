/*
 * Applies the result codes posted by the list loader threads on the thread that created this
 * handler. Code 5 carries a fetched list of catalogue entries and rebuilds the adapter. Codes 3
 * and 4 undo the page step of a failed next or previous fetch. Code 6 reports a failed list load
 * and closes the screen. Code 2 dismisses the progress and returns to the reader.
 */
package com.android.cartoonplayer.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.grid.adapter.CatalogueAdapter;
import com.brinevik.pluginInterface.ContentCatalogueEntity;

import java.util.List;

final class ListHandler extends Handler {
   final XuanJiActivity owner;

   ListHandler(XuanJiActivity activity) {
      super();
      this.owner = activity;
   }

   public final void handleMessage(Message message) {
      switch(message.what) {
      case 2:
         XuanJiActivity.dismissProgress(this.owner);
         XuanJiActivity.returnToReader(this.owner);
         break;
      case 3:
         // NextPageLoadThread raises currentPage before fetching and sends 3 on an empty result,
         // so this puts the page back.
         --XuanJiActivity.currentPage;
         Toast.makeText(this.owner, "获取数据失败,请重试", Toast.LENGTH_LONG).show();
         break;
      case 4:
         // Mirror of case 3 for PrevPageLoadThread, which lowers currentPage first.
         ++XuanJiActivity.currentPage;
         Toast.makeText(this.owner, "获取数据失败,请重试", Toast.LENGTH_LONG).show();
         break;
      case 5:
         XuanJiActivity.dismissProgress(this.owner);
         this.owner.items = (List)message.obj;
         if (this.owner.items != null) {
            DrawUtil.printLine("HANDLER_GETLIMITDATA listContentEnittiy size== " + this.owner.items.size());

            for(int index = 0; index < this.owner.items.size(); ++index) {
               DrawUtil.printLine("name==" + ((ContentCatalogueEntity)this.owner.items.get(index)).getName());
            }

            // The chapter count is updated only while wholeList is set.
            if (this.owner.wholeList) {
               Activity_Move.chapterCount = this.owner.items.size();
            }

            XuanJiActivity.updatePageInfo(this.owner);
            this.owner.adapter = new CatalogueAdapter(this.owner, this.owner.items, this.owner.wholeList);
            this.owner.listView.setAdapter(this.owner.adapter);
            this.owner.adapter.notifyDataSetInvalidated();
         }
         break;
      case 6:
         XuanJiActivity.dismissProgress(this.owner);
         Toast.makeText(this.owner, "数据列表加载失败,请稍候重试...", Toast.LENGTH_LONG).show();
         this.owner.finishAndReset();
         break;
      default:
         break;
      }

   }
}
