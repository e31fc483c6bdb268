/*
 * Wraps the Android system brightness settings and a private preference store. It reads and writes
 * the system brightness level and mode, applies a level to one window, and saves a chosen level.
 * Levels are ints on the 0–255 scale that applyWindowBrightness divides by. getSavedBrightness
 * prefers a stored level and otherwise falls back to the live system value.
 */
package com.android.cartoonplayer.brightness;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import com.android.cartoonplayer.ui.DrawUtil;
import com.android.cartoonplayer.ui.SettingsPrefs;

/**
 * 亮度设置操作封装类
 * 
 */
public final class BrightnessHelper {
	

	public static int getBrightness(Context context ) {
	    ContentResolver cr = context.getContentResolver();
	    int brightness = 0;
		try {
			// Any failure here leaves the result at 0.
			brightness = Settings.System.getInt(cr,Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return brightness;
	}
	
	public static void setManualBrightnessMode(Activity activity) {
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}
	
	public static void applyWindowBrightness(Activity activity,int brightnessInt) {
		
		// A level of 0 is raised to 1, so the window value is never 0; e.g. 0 gives 1/255 ≈ 0.004,
		// 128 gives about 0.502, 255 gives 1.0.
		if (brightnessInt == 0)
			brightnessInt = 1;
		float fBrightness = brightnessInt* (1f / 255);
		WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
		attributes.screenBrightness = fBrightness;
		activity.getWindow().setAttributes(attributes);
	}
	
	public static void setSystemBrightness(ContentResolver resolver,int brightness){
		Uri uri = Settings.System
                .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        // Notifies observers of the brightness setting's URI after the write so they pick up the
        // new value.
        resolver.notifyChange(uri, null);
	}
	
	public static void saveBrightnessPref(Context context,int brightness){
		String brightnessStr = brightness+"";
		SharedPreferences sp = context.getSharedPreferences("setinfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("brightness", brightnessStr);
		// commit writes synchronously; the level is stored as a decimal string, e.g. 180 becomes
		// "180".
		editor.commit();
	}
	
	
	public static boolean isAutoBrightness(ContentResolver resolver){
		boolean autoBrightness = false;
		try {  
			// A missing mode setting counts as not automatic.
			autoBrightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;  
		} catch (Settings.SettingNotFoundException e) {  
			e.printStackTrace();  
		}
		return autoBrightness;
	}
	
	public static int getSavedBrightness(Context context){
		boolean hasSaved = false;
		int savedBrightness=0;
		String saved = SettingsPrefs.getBrightness(context);

		if (saved != null && !"".equals(saved)) {
			try {
				savedBrightness = Integer.parseInt(saved);
				hasSaved=true;
			} catch (Exception ex) {
				DrawUtil.printError(ex);
			}
			
		}
		// Falls back to the system level when nothing is stored, the stored string is empty, or it
		// does not parse; e.g. "200" gives 200, while "abc" gives the current system value.
		return hasSaved?savedBrightness:BrightnessHelper.getBrightness(context);
	}
	
	public static void setAutoBrightnessMode(Activity activity) {
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}
	
}
