package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Passes clicks to the activity's handleAction.
 */
final class MoveActionClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Move activity;

    private MoveActionClickListener(Activity_Move instance)
    {
        activity = instance;
    }

    MoveActionClickListener(Activity_Move instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        activity.handleAction();
    }
}
