package com.android.cartoonplayer.ui;

import android.view.View;

/**
 * Replays the chapter and hides the reload bar that case 10 of the handler showed.
 */
final class HideBarClickListener implements View.OnClickListener {
    final MoveMessageHandler handler;

    HideBarClickListener(MoveMessageHandler moveMessageHandler) {
        this.handler = moveMessageHandler;
    }

    @Override
    public final void onClick(View v) {
        Activity_Move.replayChapter();
        Activity_Move.instance.reloadLayout.setVisibility(View.GONE);
    }
}
