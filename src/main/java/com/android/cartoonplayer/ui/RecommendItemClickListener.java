/*
 * Handles taps on items of the recommendation gallery. With a loaded list, it sends the chosen
 * work's id, name and type through CommunicateUtil.sendCommand and then exits the app. With no
 * list, it shows one of two toasts, chosen by recommendFailed.
 */
package com.android.cartoonplayer.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.OpusEntity;

final class RecommendItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final Activity_Move activity;

    RecommendItemClickListener(Activity_Move instance)
    {
        activity = instance;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        DrawUtil.printLine("mGallery onItemClick position=" + position);
        if (activity.recommends != null && activity.recommends.size() > 0)
        {
            // The position is wrapped by the list size, so a gallery showing more positions than
            // items maps back: position 7 with 5 items picks item 2.
            position %= activity.recommends.size();
            DrawUtil.printLine("mGallery onItemClick position %%%=" + position);
            CommunicateUtil.sendCommand(((OpusEntity)activity.recommends.get(position)).getOpusId(), ((OpusEntity)activity.recommends.get(position)).getOpusName(), ((OpusEntity)activity.recommends.get(position)).getOpusType());
            Activity_Move.exitApp();
        } else
        if (activity.recommendFailed)
            Activity_Move.showToast("\u63A8\u8350\u4FE1\u606F\u52A0\u8F7D\u5931\u8D25");
        else
            Activity_Move.showToast("\u63A8\u8350\u4FE1\u606F\u52A0\u8F7D\u4E2D");
    }
}
