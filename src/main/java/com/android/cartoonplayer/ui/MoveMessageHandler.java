/*
 * Turns integer message codes into UI work on the static Activity_Move.instance: showing or
 * discarding managed dialogs, toasting postInfo, progress text, chapter navigation and teardown.
 * Most inputs come from static fields of Activity_Move and CartoonView; only codes 21, 26 and 1710
 * read msg.obj. Some cases feed later work: 24 queues code 29 and starts progressRunnable, whose
 * stop is decided in 1710, and 2222 re-sends itself every second. Codes with no case are ignored.
 */
package com.android.cartoonplayer.ui;

import android.app.AlertDialog;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.ResultEntity;

/**
 * Built with the no-argument Handler constructor, so messages run on the Looper of the creating
 * thread; every case touches views, which Android allows only on the UI thread.
 */
final class MoveMessageHandler extends Handler {
    MoveMessageHandler() {
    }

    /**
     * Each case returns on its own, so no case falls through into the next.
     */
    @Override
    public final void handleMessage(Message msg) {
        // Set and read only in case 26.
        boolean download;
        switch (msg.what) {
            // Releases the page task before the book data and recycles the renderer's bitmaps, so
            // nothing keeps drawing or loading after the activity finishes.
            case 2:
                CartoonView.reloadFlag = false;
                if (Activity_Move.cartoonView.pageTask != null) {
                    Activity_Move.cartoonView.pageTask.release();
                    // Nulling pageTask after release keeps a second code 2 from releasing it
                    // again.
                    Activity_Move.cartoonView.pageTask = null;
                }
                if (CartoonView.bookData != null) {
                    CartoonView.bookData.stopTask();
                }
                TransitionRenderer.recycleBitmaps();
                Activity_Move.instance.finish();
                super.handleMessage(msg);
                return;
            case 3:
                Activity_Move.instance.showDialog(1);
                return;
            case 6:
                Toast.makeText(Activity_Move.instance, Activity_Move.postInfo, Toast.LENGTH_SHORT).show();
                return;
            case 7:
                Log.d("xyz", "请求网络出现错误！！！(HTTPERROR)");
                // System.exit ends the process right after playback is finished, so the return
                // below is never reached.
                Activity_Move.finishPlayback();
                System.gc();
                System.exit(0);
                return;
            // Codes 8, 9, 13 and 30 only open managed dialogs 15, 16, 13 and 20; their contents
            // come from the activity's dialog creation.
            case 8:
                Activity_Move.instance.showDialog(15);
                return;
            case 9:
                Activity_Move.instance.showDialog(16);
                return;
            // The bar is shown only when both the activity and its reloadLayout exist; a later click
            // hides it again.
            case 10:
                if (Activity_Move.instance != null) {
                    if (Activity_Move.instance.reloadLayout != null) {
                        Activity_Move.instance.reloadLayout.setVisibility(View.VISIBLE);
                        // A new listener is attached on each code 10 and replaces the previous one
                        // on reloadImage.
                        Activity_Move.instance.reloadImage.setOnClickListener(new HideBarClickListener(this));
                    }
                    return;
                }
                return;
            case 11:
                Activity_Move.showLoadingDialog(Activity_Move.instance);
                return;
            case 12:
                Activity_Move.dismissLoadingDialog(Activity_Move.instance);
                return;
            case 13:
                Activity_Move.instance.showDialog(13);
                return;
            case 14:
                DrawUtil.printLine("update_menu_Handler");
                // Removing dialog 5 before showing it forces the activity to build it again
                // instead of reusing the cached instance.
                Activity_Move.instance.removeDialog(5);
                Activity_Move.instance.showDialog(5);
                Activity_Move.instance.loadingLayout.setVisibility(View.VISIBLE);
                // Focusable in touch mode lets the loading layout take focus from a touch.
                Activity_Move.instance.loadingLayout.setFocusableInTouchMode(true);
                return;
            case 20:
                Toast.makeText(Activity_Move.instance, Activity_Move.postInfo, Toast.LENGTH_SHORT).show();
                // The toast shows postInfo either way; the timing report runs only when postInfo
                // contains the marker text.
                if (Activity_Move.postInfo.contains("成功")) {
                    Activity_Move.endMarkTime = System.currentTimeMillis();
                    DrawUtil.logDebug("Activity_Move.EndOve_Mark_Time" + Activity_Move.endMarkTime);
                    // Example: bookmarkStartTime 10,000 and endMarkTime 25,000 give 15,000 ms,
                    // cast to int for the report.
                    Activity_Move.elapsedTime = Activity_Move.endMarkTime - Activity_Move.bookmarkStartTime;
                    // channelId must parse as a decimal int or parseInt throws out of the handler.
                    // The three timing fields are reset only when verifyOperation returns true; on
                    // false they keep their values.
                    if (CommunicateUtil.verifyOperation(Integer.parseInt(Activity_Move.channelId), Activity_Move.opusId, Activity_Move.contentId, CartoonView.currentPage, (int) Activity_Move.elapsedTime)) {
                        Activity_Move.elapsedTime = 0;
                        Activity_Move.bookmarkStartTime = 0;
                        Activity_Move.endMarkTime = 0;
                    }
                    return;
                }
                return;
            case 21:
                // msg.obj must be a ResultEntity or null; null is treated as a failed add.
                ResultEntity entity = (ResultEntity) msg.obj;
                if (entity != null) {
                    if (entity.isSuccess()) {
                        Activity_Move.isCollected = true;
                        // menuCount 7 applies when a flower or egg was already given, otherwise
                        // 9.
                        if (Activity_Move.isFlower == 1 || Activity_Move.isEgg == 1) {
                            Activity_Move.menuCount = 7;
                        } else {
                            Activity_Move.menuCount = 9;
                        }
                        // The popup is rebuilt after menuCount changes.
                        Activity_Move.instance.initMenuPopup();
                    }
                    // This toast runs for any non-null entity, whether isSuccess is true or not.
                    Activity_Move.showToast(String.valueOf(Activity_Move.postInfo));
                } else {
                    Activity_Move.showToast("添加收藏失败");
                }
                // The progress dialog may already be gone, so teardown stops early without
                // touching loadingLayout.
                if (Activity_Move.instance == null || Activity_Move.instance.progressDialog == null) {
                    return;
                }
                Activity_Move.instance.progressDialog.dismiss();
                Activity_Move.loadingDialogShown = false;
                Activity_Move.instance.loadingLayout.setVisibility(View.GONE);
                return;
            case 22:
                // Codes 22 and 23 differ only in the log text and in setting flowerSubmitted or
                // eggSubmitted; both set hasPosted and hasPostedAny.
                DrawUtil.printLine("handler postInfo flower==" + Activity_Move.postInfo);
                Toast.makeText(Activity_Move.instance, Activity_Move.postInfo, Toast.LENGTH_SHORT).show();
                Activity_Move.hasPosted = true;
                Activity_Move.hasPostedAny = true;
                Activity_Move.flowerSubmitted = true;
                return;
            case 23:
                DrawUtil.printLine("handler postInfo egg==" + Activity_Move.postInfo);
                Toast.makeText(Activity_Move.instance, Activity_Move.postInfo, Toast.LENGTH_SHORT).show();
                Activity_Move.hasPostedAny = true;
                Activity_Move.hasPosted = true;
                Activity_Move.eggSubmitted = true;
                return;
            case 24:
                // Posts progressRunnable on postHandler; case 1710 removes it once a reported
                // value passes 98.
                Activity_Move.instance.postHandler.post(Activity_Move.instance.progressRunnable);
                // The menu is recomputed and rebuilt before either branch, so both view modes
                // start with a current menu.
                Activity_Move.computeMenuCount();
                Activity_Move.instance.initMenuPopup();
                if (Activity_Move.viewMode == 0) {
                    Activity_Move.instance.tipView.setVisibility(View.GONE);
                    Activity_Move.playReady = true;
                    Activity_Move.loadingVisible = true;
                    Activity_Move.url = "";
                    Activity_Move.cached = false;
                    // Code 29 is queued, not run now: it hides tipView and sets the title after
                    // this case returns.
                    Activity_Move.messageHandler.obtainMessage(29).sendToTarget();
                    CartoonView.seekBarDirty = true;
                    // Playback restarts at page 0 of the online content.
                    CartoonView.currentPage = 0;
                    Activity_Move.instance.currentIndexText.setText(Activity_Move.contentName);
                    Activity_Move.markNextLoading(Activity_Move.instance);
                    Activity_Move.playStartTime = System.currentTimeMillis();
                    // The same online URL becomes both the current page URL and the pending
                    // download file name.
                    DownloadTaskManager.pendingFileName = CartoonView.currentUrl = Activity_Move.onlineUrl;
                    // setState(999) comes last, after the URL and page are set.
                    Activity_Move.cartoonView.setState(999);
                } else {
                    // Any viewMode other than 0 loads the chapter instead.
                    Activity_Move.loadChapter(Activity_Move.instance);
                }
                // The progress dialog is dismissed on both paths.
                Activity_Move.dismissProgressDialog(Activity_Move.instance);
                return;
            case 25:
                // The progress dialog closes before the menu work, so a failure there, which is
                // only logged, cannot leave it showing.
                Activity_Move.dismissProgressDialog(Activity_Move.instance);
                try {
                    Activity_Move.computeMenuCount();
                    Activity_Move.instance.initMenuPopup();
                } catch (Exception e) {
                    DrawUtil.printError(e);
                }
                // Online mode 1 with a non-empty next id goes forward online; mode 0 with an
                // id goes forward offline; all other cases take the plain path.
                if (Activity_Move.isOnline && Activity_Move.viewMode == 1 && Activity_Move.nextContentId != null && !"".equals(Activity_Move.nextContentId)) {
                    DrawUtil.printLine("Activity_Move.nextContent=在线 有下一话");
                    Activity_Move.goToNext(true, false);
                } else if (Activity_Move.viewMode != 0 || Activity_Move.nextContentId == null || "".equals(Activity_Move.nextContentId)) {
                    DrawUtil.printLine("Activity_Move.nextContent=有下一话");
                    Activity_Move.goToNext(false, false);
                } else {
                    DrawUtil.printLine("Activity_Move.nextContent=离线 有下一话");
                    // Reached only with viewMode 0 and a non-empty nextContentId, online or not.
                    Activity_Move.goToNext(true, true);
                }
                return;
            case 26:
                try {
                    // A null or empty-string obj means no download; any other obj must be a
                    // Boolean, else the cast fails and the outer catch logs it with no dialog
                    // shown.
                    if (msg.obj == null || "".equals(msg.obj)) {
                        download = false;
                    } else {
                        download = ((Boolean) msg.obj).booleanValue();
                    }
                    DrawUtil.printLine("Activity_Move.nextContent=无下一话,已经是最后一话了 download=" + download);
                    try {
                        // Binding the exit gallery has its own catch, so a failure there still
                        // lets recommendations load and the next dialog show.
                        if (Activity_Move.nextLayoutView != null) {
                            Activity_Move.bindExitGallery(Activity_Move.instance, Activity_Move.nextLayoutView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Activity_Move.loadRecommends();
                    Activity_Move.showNextDialog(download);
                    return;
                } catch (Exception e) {
                    DrawUtil.printError(e);
                    return;
                }
            case 27:
                Activity_Move.dismissProgressDialog(Activity_Move.instance);
                return;
            case 28:
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Move.instance);
                // The alert cannot be cancelled, so its single button, which exits the app, is the
                // only way out.
                builder.setMessage("资源解析有误,请稍候重试...").setCancelable(false).setPositiveButton("确定", new ConfirmDialogClickListener(this));
                builder.create().show();
                return;
            case 29:
                Activity_Move.instance.tipView.setVisibility(View.GONE);
                // Only the title update is guarded; tipView is assumed present.
                try {
                    Activity_Move.instance.currentIndexText.setText(Activity_Move.contentName);
                } catch (Exception e) {
                    DrawUtil.printError(e);
                }
                return;
            case 30:
                Activity_Move.instance.showDialog(20);
                return;
            case 1710:
                // msg.obj carries the percent as an Integer.
                Integer percent = (Integer) msg.obj;
                DrawUtil.printLine("runnRandom proNum==" + percent);
                // Example: 99 removes progressRunnable without updating the text, so the label
                // keeps its last value; 30 shows 30%.
                if (percent.intValue() > 98) {
                    Activity_Move.instance.postHandler.removeCallbacks(Activity_Move.instance.progressRunnable);
                } else {
                    Activity_Move.instance.progressText.setText(String.valueOf(percent) + "%");
                }
                return;
            case 2222:
                // Logs the bytes received since the last tick and schedules the next tick in one second
                long rxBytes = TrafficStats.getTotalRxBytes();
                // Values are logged in KiB by integer division: last 2,048,000 and now 2,150,400
                // bytes log 2000, 2100 and a delta of 100.
                DrawUtil.printLine("totalRxBytes==" + (Activity_Move.lastRxBytes / 1024) + "totalRxBytes next===" + (rxBytes / 1024) + "-----==" + ((rxBytes - Activity_Move.lastRxBytes) / 1024));
                Activity_Move.lastRxBytes = rxBytes;
                // A fresh Message is needed because the Looper recycles the one being handled
                // after handleMessage returns, so it cannot be sent again.
                Message tickMessage = new Message();
                tickMessage.what = 2222;
                // No case here stops this loop, so it keeps running as long as
                // Activity_Move.messageHandler delivers code 2222.
                Activity_Move.messageHandler.sendMessageDelayed(tickMessage, 1000);
                return;
            case 1212211521:
                Toast.makeText(Activity_Move.instance, "手机动漫已退出，请重新启动", Toast.LENGTH_LONG).show();
                return;
            case 1304031041:
                Toast.makeText(Activity_Move.instance, "休息一下吧", Toast.LENGTH_SHORT).show();
                return;
            // Unknown codes are dropped without calling super.
            default:
                return;
        }
    }
}
