/*
 * Opens the settings screen from the reader. It closes the popup first, then starts
 * Activity_Setting with an explicit intent, replacing the default transition with the
 * setting_enter and move_exit animations.
 */
package com.android.cartoonplayer.ui;

import android.content.Intent;
import android.view.View;

final class OpenSettingClickListener
    implements android.view.View.OnClickListener
{

    final Activity_Move activity;

    private OpenSettingClickListener(Activity_Move instance)
    {
        activity = instance;
    }

    OpenSettingClickListener(Activity_Move instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        activity.dismissPopupWindow();
        Intent intent = new Intent();
        intent.setClass(activity, Activity_Setting.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.setting_enter, R.anim.move_exit);
    }
}
