/*
 * Brightness slider listener. Each progress change writes a system brightness value scaled from
 * the bar, reads it back, applies it to the activity window and updates the number label.
 * Releasing the bar hides the overlays one second later.
 */
package com.android.cartoonplayer.ui;

import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;

final class PanelBrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Activity_Move activity;

    PanelBrightnessSeekBarListener(Activity_Move owner) {
        this.activity = owner;
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The overlays are hidden one second after the release, posted so the UI thread goes on
        // meanwhile.
        seekBar.postDelayed(new Runnable() {
            public void run() {
                activity.hideOverlays();
            }
        }, 1000L);
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Scaling by 2.55 maps progress 100 to 255. Progress 50 gives 127.5, which the int cast
        // truncates to 127.
        int curBrightnessValue = (int) (seekBar.getProgress() * 2.55D);
        Settings.System.putInt(this.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, curBrightnessValue);
        // The stored value is read back. If the setting is missing this gives -1, which the range
        // check below rejects.
        int finalBrightnessValue = Settings.System.getInt(this.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
        float windowBrightness = finalBrightnessValue / 255.0F;
        // Only values in (0, 1] are applied, so progress 0 gives 0.0 and leaves the window's
        // previous brightness unchanged.
        if ((windowBrightness > 0.0F) && (windowBrightness <= 1.0F))
            layoutParams.screenBrightness = windowBrightness;
        this.activity.getWindow().setAttributes(layoutParams);
        // The label shows the raw progress, not the 0 to 255 value.
        this.activity.brightnessNumberText.setText(String.valueOf(progress));
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
}
