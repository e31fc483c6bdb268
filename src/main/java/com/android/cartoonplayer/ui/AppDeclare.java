/*
 * Sets DialogBuilder.positiveRight once when the process starts: true on API 14 (Ice Cream
 * Sandwich) and later, false on earlier releases.
 */
package com.android.cartoonplayer.ui;

import android.app.Application;
import android.os.Build;

import com.android.cartoonplayer.brightness.DialogBuilder;

public class AppDeclare extends Application {
	private boolean flag = false;
	
	public void onCreate() {
		super.onCreate();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			DialogBuilder.positiveRight = true;
		}else
		{
			DialogBuilder.positiveRight = false;
		}
		  
	}
	
}
