/*
 * Hands each click straight to the static Activity_Move.toggleAutoPlay with the activity given at
 * construction; the listener keeps no state of its own and closes no menu or popup first.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * The menu's auto play entry: starts or stops auto play.
 */
final class AutoPlayMenuClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Move activity;

    private AutoPlayMenuClickListener(Activity_Move instance)
    {
        activity = instance;
    }

    AutoPlayMenuClickListener(Activity_Move instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        Activity_Move.toggleAutoPlay(activity);
    }
}
