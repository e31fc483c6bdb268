/*
 * Calls exitPlayer on the activity given at construction for every click; the listener holds only
 * that reference.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * The menu's exit entry: leaves the player.
 */
final class ExitMenuClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Move activity;

    private ExitMenuClickListener(Activity_Move instance)
    {
        activity = instance;
    }

    /**
     * Package-visible constructor that forwards to the private one.
     */
    ExitMenuClickListener(Activity_Move instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        activity.exitPlayer();
    }
}
