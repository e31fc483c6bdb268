/*
 * Each click inverts the saved page-turn preference. The current value from SettingsPrefs goes
 * into the activity's shared checkState, the opposite value is saved, and fanyeCheckbox shows the
 * new value as an on or off image.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

final class PageTurnToggleListener
    implements android.view.View.OnClickListener
{

    final Activity_Setting setting;

    private PageTurnToggleListener(Activity_Setting instance)
    {
        setting = instance;
    }

    PageTurnToggleListener(Activity_Setting instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        setting.checkState = SettingsPrefs.isPageTurn(setting);
        if (setting.checkState)
        {
            SettingsPrefs.setPageTurn(setting, false);
            setting.fanyeCheckbox.setImageResource(android.R.drawable.checkbox_off_background);
        } else
        {
            SettingsPrefs.setPageTurn(setting, true);
            setting.fanyeCheckbox.setImageResource(android.R.drawable.checkbox_on_background);
        }
    }
}
