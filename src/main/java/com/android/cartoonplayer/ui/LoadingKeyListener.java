package com.android.cartoonplayer.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of the loading dialog. Volume keys are consumed, and every other key keeps the
 * dialog's own handling.
 */
final class LoadingKeyListener implements DialogInterface.OnKeyListener {
   final Activity_Move owner;

   LoadingKeyListener(Activity_Move activity) {
      this.owner = activity;
   }

   /**
    * Returning true swallows the volume keys so they do not reach the dialog.
    */
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      DrawUtil.printLine("loadingProgress  keyCode==" + keyCode);
      boolean handled;
      // consume the volume keys while loading
      switch(keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
      case KeyEvent.KEYCODE_VOLUME_DOWN:
         handled = true;
         break;
      default:
         // Back and all other keys return false here.
         handled = false;
      }

      return handled;
   }
}
