package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * The menu's exit entry: leaves the player, but only when the menu popup exists.
 */
final class DialogDismissClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Move activity;

    private DialogDismissClickListener(Activity_Move instance)
    {
        activity = instance;
    }

    DialogDismissClickListener(Activity_Move instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        if (activity.menuPopup != null)
        {
            activity.exitPlayer();
            Activity_Move.popupShowing = false;
        }
    }
}
