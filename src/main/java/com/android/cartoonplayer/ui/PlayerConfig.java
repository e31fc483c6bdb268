package com.android.cartoonplayer.ui;

/**
 * Player settings kept outside the activity: the url of the chapter being played, copied in
 * parseIntent.
 */
final class PlayerConfig {
	/**
	 * Static, so there is one url for the whole process, null until first set.
	 */
	static String onlineUrl;
}
