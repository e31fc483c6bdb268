/*
 * Click handler for the first recommendation. It sends a command with the opus and channel ids of
 * recommendList entry 0, read at click time, and the resource id captured when the listener was
 * built. It then calls Activity_Move.exitApp.
 */
package com.android.cartoonplayer.ui;

import android.view.View;

import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.OpusEntity;

final class RecommendFirstClickListener implements View.OnClickListener {
    private final String resourceId;
    final RecommendHandler handler;

    RecommendFirstClickListener(RecommendHandler owner, String resourceId) {
        this.handler = owner;
        this.resourceId = resourceId;
    }

    public final void onClick(View view) {
        CommunicateUtil.sendCommand(((OpusEntity) Activity_Move.recommendList.get(0)).getOpusId(), ((OpusEntity) Activity_Move.recommendList.get(0)).getChannelId(), resourceId);
        Activity_Move.exitApp();
    }
}
