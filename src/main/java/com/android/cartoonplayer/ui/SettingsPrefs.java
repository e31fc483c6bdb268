/*
 * Reads and writes the player's settings: four boolean switches with their own defaults and a
 * brightness string. It also checks whether the system messaging compose screen can be resolved.
 * Each setter saves with commit, which writes synchronously; its success result is ignored.
 */
package com.android.cartoonplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.cartoonplayer.brightness.BrightnessHelper;

public final class SettingsPrefs {
   public static void setPageTurn(Context context, boolean enabled) {
      // Every setting here uses the same "setinfo" file, private to the player.
      SharedPreferences.Editor editor = context.getSharedPreferences("setinfo", Context.MODE_PRIVATE).edit();
      editor.putBoolean("fanye", enabled);
      editor.commit();
   }

   public static boolean isPageTurn(Context context) {
      // Page turning defaults to on, while the radio, left and pager switches default to off.
      return context.getSharedPreferences("setinfo", Context.MODE_PRIVATE).getBoolean("fanye", true);
   }

   public static void setRadio(Context context, boolean enabled) {
      SharedPreferences.Editor editor = context.getSharedPreferences("setinfo", Context.MODE_PRIVATE).edit();
      editor.putBoolean("radio", enabled);
      editor.commit();
   }

   public static boolean isRadio(Context context) {
      return context.getSharedPreferences("setinfo", Context.MODE_PRIVATE).getBoolean("radio", false);
   }

   public static void setLeft(Context context, boolean enabled) {
      SharedPreferences.Editor editor = context.getSharedPreferences("setinfo", Context.MODE_PRIVATE).edit();
      editor.putBoolean("left", enabled);
      editor.commit();
   }

   public static boolean isLeft(Context context) {
      return context.getSharedPreferences("setinfo", Context.MODE_PRIVATE).getBoolean("left", false);
   }

   public static void setPager(Context context, boolean enabled) {
      SharedPreferences.Editor editor = context.getSharedPreferences("setinfo", Context.MODE_PRIVATE).edit();
      editor.putBoolean("pager", enabled);
      editor.commit();
   }

   public static boolean isPager(Context context) {
      return context.getSharedPreferences("setinfo", Context.MODE_PRIVATE).getBoolean("pager", false);
   }

   public static String getBrightness(Context context) {
      // When the key is absent, the current brightness from BrightnessHelper is returned as text;
      // that fallback is computed on every call, even when a value is stored.
      return context.getSharedPreferences("setinfo", Context.MODE_PRIVATE).getString("brightness", String.valueOf(BrightnessHelper.getBrightness(context)));
   }

   public static boolean isMmsAvailable(Context context) {
      Intent intent = new Intent();
      String packageName = "com.android.mms";
      intent.setClassName(packageName, packageName + ".ui.ComposeMessageActivity");
      // The intent is explicit, so this returns false when the package manager finds no such
      // activity, for example when the messaging app is not installed.
      return context.getPackageManager().resolveActivity(intent, 0) != null;
   }
}
