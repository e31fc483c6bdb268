package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Done does the same as back: both leave through exitSetting.
 */
final class SettingDoneClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Setting setting;

    SettingDoneClickListener(Activity_Setting instance)
    {
        setting = instance;
    }

    public final void onClick(View view)
    {
        setting.exitSetting();
    }
}
