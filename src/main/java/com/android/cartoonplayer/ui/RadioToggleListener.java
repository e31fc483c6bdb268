/*
 * Each click inverts the saved radio preference. The current value from SettingsPrefs is read into
 * the shared checkState, the opposite value is written back, and radioCheckbox switches between
 * its on and off images to match.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class RadioToggleListener
    implements android.view.View.OnClickListener
{

    final Activity_Setting setting;

    private RadioToggleListener(Activity_Setting instance)
    {
        setting = instance;
    }

    RadioToggleListener(Activity_Setting instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        setting.checkState = SettingsPrefs.isRadio(setting);
        if (setting.checkState)
        {
            SettingsPrefs.setRadio(setting, false);
            setting.radioCheckbox.setImageResource(android.R.drawable.checkbox_off_background);
        } else
        {
            SettingsPrefs.setRadio(setting, true);
            setting.radioCheckbox.setImageResource(android.R.drawable.checkbox_on_background);
        }
    }
}
