/*
 * Opens the reader's popup menu on click through showPopWindow, without the position and loading
 * checks that the long-press path applies.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class ShowMenuClickListener
    implements android.view.View.OnClickListener
{
    final Activity_Move activity;

    private ShowMenuClickListener(Activity_Move instance)
    {
        activity = instance;
    }

    ShowMenuClickListener(Activity_Move instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        activity.showPopWindow();
    }
}
