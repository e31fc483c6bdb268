package com.android.cartoonplayer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import android.os.Environment;

/**
 * Small key/value store on the SD card: one properties file per group (the network name), under
 * CMDM/weibo/, outside the cache folders that the player deletes on exit. A key never saved, or
 * saved as null, reads as null.
 */
public final class SdCardStore {

	private static File groupFile(String group) {
		// The group goes into the file name unchanged: group renren gives
		// CMDM/weibo/renren.properties.
		return new File(Environment.getExternalStorageDirectory(), "CMDM/weibo/" + group + ".properties");
	}

	private static Properties read(File file) {
		Properties properties = new Properties();
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				// Any read failure, not only a missing file, leaves the group empty.
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// no file yet: the group is empty
		}
		return properties;
	}

	public static synchronized String loadByKey(String key, String group) {
		return read(groupFile(group)).getProperty(key);
	}

	public static synchronized void saveByKey(String key, String value, String group) {
		File file = groupFile(group);
		// The whole file is read, changed and rewritten. synchronized stops two saves in this
		// process from dropping each other's key.
		Properties properties = read(file);
		if (value == null) {
			properties.remove(key);
		} else {
			properties.setProperty(key, value);
		}
		// Creates CMDM/weibo/ on the first save.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				properties.store(out, null);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// A failed write is only printed; the caller is not told.
			e.printStackTrace();
		}
	}
}
