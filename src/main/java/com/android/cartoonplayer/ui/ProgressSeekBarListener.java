/*
 * Page slider listener. While dragging, it mirrors the progress in a label, and it dismisses the
 * page-seek popup when a drag starts. One second after release, it opens the scene at the slider's
 * position and sets CartoonView's static redraw and UI flags.
 */
package com.android.cartoonplayer.ui;

import android.widget.SeekBar;

final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Activity_Move activity;

    ProgressSeekBarListener(Activity_Move owner) {
        this.activity = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.progressText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (this.activity.pageSeekPopup != null)
            this.activity.pageSeekPopup.dismiss();
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // This seeks one second after the release, posted so the UI thread goes on meanwhile.
        seekBar.postDelayed(new Runnable() {
            public void run() {
                // Progress is read when the delayed task runs, not at release, so any change
                // during that second decides which scene opens.
                DrawUtil.logDebug("拖动完毕后的值是" + seekBar.getProgress());
                Activity_Move.cartoonView.openScene(seekBar.getProgress());
                CartoonView.lastActionTime = System.currentTimeMillis();
                CartoonView.resetAutoScroll();
                CartoonView.pendingRedraw = true;
                CartoonView.uiHidden = false;
                CartoonView.seekBarDirty = true;
                activity.dismissPopupWindow();
            }
        }, 1000L);
    }
}
