package com.android.cartoonplayer.ui;

public class DrawUtil extends DebugLog {
}
