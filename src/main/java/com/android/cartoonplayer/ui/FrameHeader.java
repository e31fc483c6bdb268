package com.android.cartoonplayer.ui;

/**
 * Plain holder for a frame's pixel data, palette and placement.
 */
public final class FrameHeader {
   String name = "";
   byte[] data;
   byte[] palette;
   int left = 0;
   int top = 0;
   int width;
   int height;
   int type = 0;
}
