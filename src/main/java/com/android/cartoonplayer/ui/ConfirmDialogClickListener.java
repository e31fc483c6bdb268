/*
 * Button handler for the resource-error alert built in MoveMessageHandler case 28; whichever
 * button index arrives, the app exits.
 */
package com.android.cartoonplayer.ui;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final MoveMessageHandler handler;

    ConfirmDialogClickListener(MoveMessageHandler moveMessageHandler) {
        this.handler = moveMessageHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity_Move.exitApp();
    }
}
