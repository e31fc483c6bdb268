/*
 * Turns messages from loader threads and the scroll timer into gallery changes on the handler's
 * thread. A recommendation message stores the list, then either refreshes the gallery or asks for
 * a reload. Each loaded image is placed in its view and then sends the download-success code. That
 * code restarts a repeating 5 s timer whose GalleryScrollTask posts a select message, and the
 * select message moves the exit gallery. Another code steps the gallery right by one key press,
 * and a failure code is only logged.
 */
package com.android.cartoonplayer.ui;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.android.cartoonplayer.imageloader.ImageMessage;

import java.util.List;
import java.util.Timer;

/**
 * Handler for the recommendation gallery of the exit and end dialogs; each message code selects
 * one UI update on the activity. The numeric codes must match the values the senders put in
 * msg.what.
 */
final class GalleryHandler extends Handler
{
    final Activity_Move activity;
    // The gallery's scroll timer; each download success replaces it, cancelling the last one.
    private Timer timer;

    private GalleryHandler(Activity_Move instance)
    {
        activity = instance;
    }

    GalleryHandler(Activity_Move instance, byte byte0)
    {
        this(instance);
    }

    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 130425115:
                // A null obj keeps the list already stored, so a message without data just
                // re-checks the old list.
                if (msg.obj != null)
                    activity.recommends = (List) msg.obj;
                if (activity.recommends != null)
                    DrawUtil.printLine((new StringBuilder("recommends= ")).append(activity.recommends).append(",recommends size").append(activity.recommends.size()).toString());
                // An empty or missing list shows a toast and starts another load; a non-empty list
                // refreshes the gallery.
                if (activity.recommends == null || activity.recommends.size() == 0)
                {
                    Activity_Move.showToast("\u83B7\u53D6\u63A8\u8350\u4FE1\u606F\u5931\u8D25");
                    Activity_Move.loadRecommends();
                } else
                {
                    Activity_Move.refreshGallery(activity);
                }
                break;

            case 130425223:
            {
                DrawUtil.printLine("seclect position ");
                try
                {
                    if (activity.exitGallery != null)
                    {
                        // Position 0 is raised to 1, so arg1 values 0 and 1 both select item 1.
                        // GalleryScrollTask sends the old selection plus 3, so a selection of 4
                        // becomes 7.
                        int i = msg.arg1;
                        if (i == 0)
                            i++;
                        activity.exitGallery.setSelection(i);
                        // Whatever the position, nextImage gets the btn_next_b background when it
                        // is set.
                        if (i == 1)
                        {
                            if (activity.nextImage != null && !"".equals(activity.nextImage))
                                activity.nextImage.setBackgroundResource(R.drawable.btn_next_b);
                            break;
                        }
                        if (activity.nextImage != null && !"".equals(activity.nextImage))
                            activity.nextImage.setBackgroundResource(R.drawable.btn_next_b);
                    }
                }
                catch (Exception e)
                {
                    DrawUtil.printError(e);
                }
                break;
            }

            case 130426333:
                if (activity.exitGallery != null)
                    activity.exitGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                break;

            case 130502423:
                DrawUtil.printLine("image download success");
                try
                {
                    // The old timer and scroll task are cancelled before new ones are made, so
                    // only one timer thread stays.
                    if (timer != null)
                        timer.cancel();
                    timer = new Timer();
                    if (activity.galleryScrollTask != null)
                        activity.galleryScrollTask.cancel();
                    activity.galleryScrollTask = new GalleryScrollTask(activity);
                    // The first run comes 5000 ms after scheduling, then every 5000 ms on the
                    // timer's own thread. That is why the task posts a message instead of touching
                    // views.
                    timer.schedule(activity.galleryScrollTask, 5000L, 5000L);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case 1305101416:
                ImageMessage imageMessage = (ImageMessage) msg.obj;
                int j = msg.arg1;
                if (imageMessage != null)
                    DrawUtil.printLine((new StringBuilder("tag1=")).append(imageMessage.tag).append(" tag2=").append(imageMessage.image.getTag()).append("name=").append(imageMessage.url).toString());
                try
                {
                    // A result whose tag is no longer the view's current tag is dropped, so a view
                    // reused for another item keeps its newer image. A null message throws here
                    // and is logged.
                    if (imageMessage.tag == imageMessage.image.getTag())
                    {
                        imageMessage.image.setImageBitmap(imageMessage.bitmap);
                        imageMessage.label.setText(imageMessage.url);
                        // arg1 == 1 hides the progress indicator.
                        if (j == 1)
                            imageMessage.progress.setVisibility(View.GONE);
                        // Each displayed image restarts the scroll timer through the
                        // download-success code, so automatic scrolling resumes 5 s after the
                        // latest image.
                        Message message = new Message();
                        message.what = 130502423;
                        Activity_Move.galleryHandler.sendMessage(message);
                    }
                }
                catch (Exception e)
                {
                    DrawUtil.printError(e);
                }
                break;

            case 1305101417:
                // A failed load is only logged; the view keeps whatever it showed before.
                DrawUtil.printLine("LoadImageThread.FAILED");
                break;

            default:
                break;
        }
    }
}
