package com.android.cartoonplayer.ui;

import android.view.View;

import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.OpusEntity;

final class RecommendThirdBackupClickListener implements View.OnClickListener {
    private final String contentUrl;
    final RecommendHandler handler;

    RecommendThirdBackupClickListener(RecommendHandler owner, String finallyUrl) {
        this.handler = owner;
        this.contentUrl = finallyUrl;
    }

    public final void onClick(View view) {
        // This listener is for the nextLayoutView copy. It reads entry 2 at click time and then
        // exits the app.
        CommunicateUtil.sendCommand(((OpusEntity) Activity_Move.recommendList.get(2)).getOpusId(), ((OpusEntity) Activity_Move.recommendList.get(2)).getChannelId(), contentUrl);
        Activity_Move.exitApp();
    }
}
