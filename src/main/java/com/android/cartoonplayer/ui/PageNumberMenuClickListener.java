/*
 * Forwards each click to the static Activity_Move.togglePageNumber with the owning activity; the
 * listener stores nothing but that reference.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * The menu's hide page number entry.
 */
final class PageNumberMenuClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Move activity;

    private PageNumberMenuClickListener(Activity_Move instance)
    {
        activity = instance;
    }

    /**
     * Package-visible constructor that forwards to the private one.
     */
    PageNumberMenuClickListener(Activity_Move instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        Activity_Move.togglePageNumber(activity);
    }
}
