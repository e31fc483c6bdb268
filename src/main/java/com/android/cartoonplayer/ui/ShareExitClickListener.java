/*
 * Clicking the attached view leaves the share screen through Activity_Share.exitActivity; the view
 * itself is ignored.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class ShareExitClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Share share;

    ShareExitClickListener(Activity_Share instance)
    {
        share = instance;
    }

    public final void onClick(View view)
    {
        share.exitActivity();
    }
}
