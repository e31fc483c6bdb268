/*
 * Handles every clickable item of the share dialog. The dialog is dismissed and shareContent
 * rebuilt before the id is matched, so each share method sees fresh text. Each target has layout,
 * button and text ids that lead to the same action. The actions are Sina, Tencent or Renren
 * sharing, SMS, MMS, shareImage for the more ids, or just closing. Share calls are wrapped, so an
 * exception is logged and the click still returns.
 */
package com.android.cartoonplayer.ui;

import android.app.Dialog;
import android.view.View;

final class ShareDialogClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Move activity;
    /**
     * The dialog this listener closes, supplied by whoever builds it.
     */
    Dialog dialog;

    public ShareDialogClickListener(Activity_Move instance, Dialog dialog)
    {
        activity = instance;
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
        DrawUtil.printLine("ImageBtnListener id==" + v.getId());
        // Dismissed before the switch, so even an id with no case closes the dialog.
        dialog.dismiss();
        // The text is rebuilt on every click, before any share method reads it.
        activity.shareContent = activity.buildShareText();
        switch (v.getId())
        {
        // The Sina layout, button and text ids all call shareToSina.
        case R.id.share_sina_layout:
            try
            {
                Activity_Move.shareToSina(activity);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        case R.id.share_sina_btn:
            try
            {
                Activity_Move.shareToSina(activity);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        case R.id.share_sina_tv:
            try
            {
                Activity_Move.shareToSina(activity);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        // The three Tencent ids all call shareToTencent.
        case R.id.share_tencent_layout:
            try
            {
            	Activity_Move.shareToTencent(activity);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        case R.id.share_tencent_btn:
            try
            {
                Activity_Move.shareToTencent(activity);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        case R.id.share_tencent_tv:
            try
            {
                Activity_Move.shareToTencent(activity);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        // The three Renren ids all call shareToRenren.
        case R.id.share_renren_layout:
            try
            {
                Activity_Move.shareToRenren(activity);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        case R.id.share_renren_btn:
            try
            {
                Activity_Move.shareToRenren(activity);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        case R.id.share_renren_tv:
            try
            {
                Activity_Move.shareToRenren(activity);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        // The three SMS ids all call shareToSms.
        case R.id.layout_dialog_commend_sms:
            try
            {
                Activity_Move.shareToSms(activity);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        case R.id.sms_button:
            try
            {
                Activity_Move.shareToSms(activity);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        case R.id.dialog_commend_sms:
            try
            {
                Activity_Move.shareToSms(activity);
            }
            catch (Exception e)
            {
                DrawUtil.printError(e);
            }
            break;
        // MMS failures print a stack trace instead of going through DrawUtil.
        case R.id.layout_dialog_commend_mms:
            try
            {
                activity.shareMms();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            break;
        case R.id.mms_button:
            try
            {
                activity.shareMms();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            break;
        case R.id.dialog_commend_mms:
            try
            {
                activity.shareMms();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            break;
        // These calls have no try block, so an exception from shareImage leaves onClick.
        case R.id.share_more_layout:
            activity.shareImage();
            break;
        case R.id.share_more_btn:
            activity.shareImage();
            break;
        case R.id.share_more_tv:
            activity.shareImage();
            break;
        // The exit ids start no share; their only effect is the dialog dismissal.
        case R.id.commend_exit_layout:
            if (dialog != null)
                dialog.dismiss();
            break;
        case R.id.dialog_commend_exit:
            if (dialog != null)
                dialog.dismiss();
            break;
        }
    }
}
