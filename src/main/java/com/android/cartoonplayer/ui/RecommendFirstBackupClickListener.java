package com.android.cartoonplayer.ui;

import android.view.View;

import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.OpusEntity;

final class RecommendFirstBackupClickListener implements View.OnClickListener {
    private final String contentUrl;
    final RecommendHandler handler;

    RecommendFirstBackupClickListener(RecommendHandler owner, String finallyUrl) {
        this.handler = owner;
        this.contentUrl = finallyUrl;
    }

    public final void onClick(View view) {
        // This listener is for the nextLayoutView copy. It reads entry 0 at click time and then
        // exits the app.
        CommunicateUtil.sendCommand(((OpusEntity) Activity_Move.recommendList.get(0)).getOpusId(), ((OpusEntity) Activity_Move.recommendList.get(0)).getChannelId(), contentUrl);
        Activity_Move.exitApp();
    }
}
