package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * The menu's share entry.
 */
final class MoveCommandClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Move activity;

    private MoveCommandClickListener(Activity_Move instance)
    {
        activity = instance;
    }

    MoveCommandClickListener(Activity_Move instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        Activity_Move.showRecommendDialog(activity);
    }
}
