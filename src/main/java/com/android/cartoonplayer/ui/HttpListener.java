/*
 * Callbacks an HttpAgent makes from its worker thread to deliver a response stream, report failure
 * or report cancellation.
 */
package com.android.cartoonplayer.ui;

import java.io.InputStream;

public interface HttpListener {
	
	
	
	public abstract void onStream(InputStream stream, int id);
	
	
	public abstract void onFailed(int id);
	
	
	public abstract void onCancelled();
}
