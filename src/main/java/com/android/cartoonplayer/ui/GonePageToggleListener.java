/*
 * Each click inverts the saved pager preference. The current value from SettingsPrefs goes into
 * the activity's shared checkState, the opposite value is saved, and gonePageCheckbox shows the
 * new value as an on or off image.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class GonePageToggleListener
    implements android.view.View.OnClickListener
{

    final Activity_Setting setting;

    private GonePageToggleListener(Activity_Setting instance)
    {
        setting = instance;
    }

    GonePageToggleListener(Activity_Setting instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        setting.checkState = SettingsPrefs.isPager(setting);
        if (setting.checkState)
        {
            SettingsPrefs.setPager(setting, false);
            setting.gonePageCheckbox.setImageResource(android.R.drawable.checkbox_off_background);
        } else
        {
            SettingsPrefs.setPager(setting, true);
            setting.gonePageCheckbox.setImageResource(android.R.drawable.checkbox_on_background);
        }
    }
}
