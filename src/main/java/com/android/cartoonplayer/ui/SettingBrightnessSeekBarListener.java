/*
 * Links the settings brightness seek bar to screen brightness. While the bar is dragged, each
 * progress value up to 255 is applied to this activity's window only. When the drag ends, the
 * bar's value is written as the system brightness and saved as a preference.
 */
package com.android.cartoonplayer.ui;

import android.widget.SeekBar;

import com.android.cartoonplayer.brightness.BrightnessHelper;

final class SettingBrightnessSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final Activity_Setting setting;

    SettingBrightnessSeekBarListener(Activity_Setting instance)
    {
        setting = instance;
    }

    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        DrawUtil.printLine("onProgressChanged progress==" + progress + ",auto" + BrightnessHelper.isAutoBrightness(setting.getContentResolver()));
        // Progress above 255 is ignored, since 0 to 255 is the Android system brightness range.
        if (progress <= 255)
        {
            // Auto brightness is switched off first, or the manual value would not hold. The switch
            // is marked in brightnessChanged.
            if (BrightnessHelper.isAutoBrightness(setting.getContentResolver()))
            {
                BrightnessHelper.setManualBrightnessMode(setting);
                Activity_Setting.markBrightnessChanged(setting);
            }
            BrightnessHelper.applyWindowBrightness(setting, progress);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        // onStopTrackingTouch fires only after a touch drag, so changes made by keys reach the
        // window but are not saved here.
        BrightnessHelper.setSystemBrightness(setting.getContentResolver(), setting.brightnessSeekBar.getProgress());
        BrightnessHelper.saveBrightnessPref(setting, setting.brightnessSeekBar.getProgress());
    }
}
