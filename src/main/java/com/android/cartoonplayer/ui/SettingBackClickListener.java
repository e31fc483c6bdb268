package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * The back bar and its back button both leave settings through exitSetting.
 */
final class SettingBackClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Setting setting;

    SettingBackClickListener(Activity_Setting instance)
    {
        setting = instance;
    }

    public final void onClick(View view)
    {
        setting.exitSetting();
    }
}
