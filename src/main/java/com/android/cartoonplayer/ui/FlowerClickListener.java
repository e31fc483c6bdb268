/*
 * Logs the static online and view-mode state, then passes the click to Activity_Move.sendFlower
 * with the held activity; the clicked view itself is not used.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class FlowerClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Move activity;

    private FlowerClickListener(Activity_Move instance)
    {
        activity = instance;
    }

    FlowerClickListener(Activity_Move instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        DrawUtil.printLine("FlowerListener  isOnline==" + Activity_Move.isOnline + ",viewMode==" + Activity_Move.viewMode);
        Activity_Move.sendFlower(activity);
    }
}
