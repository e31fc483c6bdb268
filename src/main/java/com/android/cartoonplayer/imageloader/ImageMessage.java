/*
 * Carries one finished load from ImageLoadTask to its handler in Message.obj: the bitmap, its
 * target views, and its identifiers.
 */
package com.android.cartoonplayer.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ImageMessage {
    public ImageView image;
    public TextView label;
    public ProgressBar progress;
    public Object tag;
    public String fileName;
    public String url;
    public Bitmap bitmap;
}
