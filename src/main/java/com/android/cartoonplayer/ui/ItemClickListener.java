/*
 * Reacts to a tap on a list row: sets the shared default quality to 50, calls showProgress with a
 * loading message, and starts an EpisodeLoader for the tapped position.
 */
package com.android.cartoonplayer.ui;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
   final XuanJiActivity owner;

   ItemClickListener(XuanJiActivity activity) {
      this.owner = activity;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      DownloadTaskManager.defaultQuality = 50;
      this.owner.showProgress("资源正在加载中，请稍候...");
      (new EpisodeLoader(this, position)).start();
   }
}
