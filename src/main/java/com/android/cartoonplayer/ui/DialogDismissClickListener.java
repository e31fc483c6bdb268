/*
 * Closes the activity's current dialog on click and clears the static popupShowing flag; when
 * dialog is null, nothing changes, not even the flag.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class DialogDismissClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Move activity;

    private DialogDismissClickListener(Activity_Move instance)
    {
        activity = instance;
    }

    /**
     * byte0 is ignored.
     */
    DialogDismissClickListener(Activity_Move instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        if (activity.dialog != null)
        {
            activity.dialog.dismiss();
            Activity_Move.popupShowing = false;
        }
    }
}
