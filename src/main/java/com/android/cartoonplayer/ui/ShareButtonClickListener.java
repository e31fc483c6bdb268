/*
 * Sends clicks from the share screen's five buttons, matched by view id, to the matching static
 * share method of Activity_Share, passing the held activity. Each call has its own try block, so a
 * failing share is logged and the click returns normally. An id with no case does nothing.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class ShareButtonClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Share share;

    private ShareButtonClickListener(Activity_Share instance)
    {
        share = instance;
    }

    ShareButtonClickListener(Activity_Share instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        // The clicked view's id picks the target, which lets one listener instance serve all five
        // buttons.
        switch (view.getId())
        {
        case R.id.sinabtn:
            try
            {
                Activity_Share.shareToSina(share);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        case R.id.tencentbtn:
            try
            {
                Activity_Share.shareToTencent(share);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        case R.id.renrenbtn:
            try
            {
                Activity_Share.shareToRenren(share);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        case R.id.msgbtn:
            try
            {
                Activity_Share.shareBySms(share);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        // MMS errors go to printStackTrace rather than DrawUtil.
        case R.id.mmsbtn:
            try
            {
                Activity_Share.shareByMms(share);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            break;
        }
    }
}
