/*
 * Gallery subclass that turns each fling into a one-item step. It sends a left or right D-pad key
 * to the gallery instead of doing the built-in fling scroll. If that step leaves the first item
 * selected, it moves the selection to the position equal to the size of Activity_Move.opusNames.
 */
package com.android.cartoonplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.android.cartoonplayer.ui.Activity_Move;
import com.android.cartoonplayer.ui.DrawUtil;

/**
 * 自定义Gallery类
 *
 */
public class MyGallery extends Gallery {

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 滚动时
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * 滑动事件
     */
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // Compares the start and end x of the gesture. A move from x 100 to x 300 makes
        // isScrollingLeft true and selects KEYCODE_DPAD_LEFT, so the gallery steps to the previous
        // item.
        boolean isScrollingLeft = (event2.getX() > event1.getX());
        int keycode = isScrollingLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        // Only one step happens per fling, whatever the velocity, because velocityX and velocityY
        // are never read.
        onKeyDown(keycode, null); 
        if (getSelectedItemPosition() == 0) {
            DrawUtil.printLine("getSelectedItemPosition = 0");
            if (Activity_Move.opusNames != null) {
                setSelection(Activity_Move.opusNames.size());
            }
        }
        // super.onFling is never called, so no momentum scroll follows the single key step.
        return false;
    }

}
