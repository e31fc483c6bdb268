/*
 * Click listener for the reading activity that does nothing on click; attaching it lets a view
 * take clicks with no effect.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class NoOpClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Move activity;

    private NoOpClickListener(Activity_Move instance)
    {
        activity = instance;
    }

    NoOpClickListener(Activity_Move instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
    }
}
