/*
 * When the activity's progress dialog is cancelled, this dismisses and cancels that same dialog
 * through the activity's progressDialog field.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class DialogCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final Activity_Move activity;

    DialogCancelListener(Activity_Move instance)
    {
        activity = instance;
    }

    public final void onCancel(DialogInterface dialogInterface)
    {
        activity.progressDialog.dismiss();
        activity.progressDialog.cancel();
    }
}
