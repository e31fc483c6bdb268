/*
 * Toggles the left-page setting on each click. The saved value, read into checkState, picks the
 * branch. The preference, the checkbox image and Activity_Move's static flags are then all set to
 * the opposite state.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Also updates Activity_Move's static pageSide and rightHanded, so the reader picks up the change at
 * once: pageSide 1 when off, 2 when on.
 */
final class LeftPageToggleListener
    implements android.view.View.OnClickListener
{

    final Activity_Setting setting;

    private LeftPageToggleListener(Activity_Setting instance)
    {
        setting = instance;
    }

    LeftPageToggleListener(Activity_Setting instance, byte byte0)
    {
        this(instance);
    }

    public final void onClick(View view)
    {
        setting.checkState = SettingsPrefs.isLeft(setting);
        if (setting.checkState)
        {
            // rightHanded is always false when pageSide is 1 and true when it is 2, so the two
            // statics stay in step.
            Activity_Move.pageSide = 1;
            Activity_Move.rightHanded = false;
            SettingsPrefs.setLeft(setting, false);
            setting.leftCheckbox.setImageResource(android.R.drawable.checkbox_off_background);
        } else
        {
            Activity_Move.pageSide = 2;
            Activity_Move.rightHanded = true;
            SettingsPrefs.setLeft(setting, true);
            setting.leftCheckbox.setImageResource(android.R.drawable.checkbox_on_background);
        }
    }
}
