/*
 * Timer task that moves the exit gallery forward. Each run takes the selected position plus 3,
 * stores it in galleryIndex and posts it as arg1 of the select message to galleryHandler. Errors
 * are caught and logged, so later runs still happen.
 */
package com.android.cartoonplayer.ui;

import android.os.Message;

import java.util.TimerTask;

final class GalleryScrollTask extends TimerTask
{

    final Activity_Move activity;

    GalleryScrollTask(Activity_Move instance)
    {
        activity = instance;
    }

    public final void run()
    {
        try
        {
            Message message = new Message();
            message.what = 130425223;
            activity.galleryIndex = activity.exitGallery.getSelectedItemPosition();
            activity.galleryIndex = activity.galleryIndex + 3;
            message.arg1 = activity.galleryIndex;
            Activity_Move.galleryHandler.sendMessage(message);
        }
        catch (Exception e)
        {
            DrawUtil.printError(e);
        }
    }
}
