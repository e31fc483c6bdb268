package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * The episode list opens only when online and viewMode is 1. Otherwise the popup is dismissed.
 */
final class XuanJiMenuClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Move activity;

    private XuanJiMenuClickListener(Activity_Move instance)
    {
        activity = instance;
    }

    XuanJiMenuClickListener(Activity_Move instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        if (!Activity_Move.isOnline || Activity_Move.viewMode != 1)
        {
            activity.dismissPopupWindow();
        } else
        {
            // Here the popup is left to openXuanJi; only the other branch dismisses it.
            Activity_Move.openXuanJi(activity);
        }
    }
}
