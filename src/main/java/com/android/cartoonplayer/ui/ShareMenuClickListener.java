/*
 * Opens Activity_Move.showRecommendDialog for the owning activity on each click, closing no popup
 * or option dialog first.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * The menu's share entry.
 */
final class ShareMenuClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Move activity;

    private ShareMenuClickListener(Activity_Move instance)
    {
        activity = instance;
    }

    /**
     * Package-visible constructor that forwards to the private one.
     */
    ShareMenuClickListener(Activity_Move instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        Activity_Move.showRecommendDialog(activity);
    }
}
