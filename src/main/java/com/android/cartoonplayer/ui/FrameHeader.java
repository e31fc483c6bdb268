package com.android.cartoonplayer.ui;

/**
 * One entry of the chapter file's table: the file name, the JPEG quality, the width and height
 * bytes that buildPageHeader puts back into the page's header, and where the body lies in the file.
 */
public final class FrameHeader {
   String name = "";
   byte[] widthBytes;
   byte[] heightBytes;
   int left = 0;
   int bodySize = 0;
   int num;
   int quality;
   int bodyOffset = 0;
}
