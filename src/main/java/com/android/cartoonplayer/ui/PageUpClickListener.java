/*
 * Sends command 0 to Activity_Move.cartoonView only while CartoonView.state is 9 and its stepState
 * is 4; any other state gets a short toast.
 */
package com.android.cartoonplayer.ui;

import android.view.View;
import android.widget.Toast;

final class PageUpClickListener implements View.OnClickListener {
    final Activity_Move activity;

    PageUpClickListener(Activity_Move owner) {
        this.activity = owner;
    }

    public final void onClick(View view) {
        if ((CartoonView.state == 9) && (Activity_Move.cartoonView.stepState == 4)) {
            // lastFlipTime changes only when the command is actually sent.
            Activity_Move.cartoonView.lastFlipTime = System.currentTimeMillis();
            Activity_Move.cartoonView.handleCommand(0);
        } else
            Toast.makeText(Activity_Move.instance, "请在播放时使用", Toast.LENGTH_SHORT).show();
    }
}
