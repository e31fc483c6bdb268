package com.android.cartoonplayer.ui;

import android.view.View;

import com.brinevik.pluginInterface.CommunicateUtil;
import com.brinevik.pluginInterface.OpusEntity;

final class RecommendSecondBackupClickListener implements View.OnClickListener {
    private final String contentUrl;
    final RecommendHandler handler;

    RecommendSecondBackupClickListener(RecommendHandler owner, String finallyUrl) {
        this.handler = owner;
        this.contentUrl = finallyUrl;
    }

    public final void onClick(View view) {
        // This listener is for the nextLayoutView copy. It reads entry 1 at click time and then
        // exits the app.
        CommunicateUtil.sendCommand(((OpusEntity) Activity_Move.recommendList.get(1)).getOpusId(), ((OpusEntity) Activity_Move.recommendList.get(1)).getChannelId(), contentUrl);
        Activity_Move.exitApp();
    }
}
