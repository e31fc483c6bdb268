package com.android.cartoonplayer.util;

import android.os.Environment;

/**
 * Storage paths of the player's caches.
 */
public final class StoragePaths {
	// File names starting with this are already absolute
	public static String cmdmDir = "/sdcard/CMDM/";
	// Recommendation images; ends in a separator because file names are appended to it
	public static String recommendCacheDir = "/sdcard/CMDM/Cache/recommend/";
	// Deleted on exit
	public static String cachePath = "/sdcard/CMDM/Cache/";
	// Page images written by DownloadTaskManager, deleted on exit
	public static String tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tempimage/";
}
