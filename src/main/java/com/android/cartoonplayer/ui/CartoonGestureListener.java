/*
 * Turns touch gestures on a CartoonView into state that the view, the renderer and the activity
 * read later. Flings and scrolls record drag deltas on the held view or step the renderer's static
 * scroll offsets. A confirmed single tap in state 9 stores a pending key command, a long press in
 * the middle of the screen opens the popup menu, and a double tap may change the static
 * autoScrollMode. Flings, scrolls and taps first dismiss the activity's popup window, while the
 * long press is the gesture that opens it.
 */
package com.android.cartoonplayer.ui;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

public final class CartoonGestureListener extends GestureDetector.SimpleOnGestureListener
{
    /**
     * View whose scrollDelta, longPress, pendingTap and pendingCommand fields the handlers write;
     * the constructor sets it once.
     */
    CartoonView cartoonView;

    float offset;

    public CartoonGestureListener(CartoonView ctv)
    {
        offset = 0.0F;
        cartoonView = ctv;
    }

    /**
     * Returning true marks the double tap as handled; the mode change itself waits for the release
     * seen in onDoubleTapEvent.
     */
    public final boolean onDoubleTap(MotionEvent e)
    {
        return true;
    }

    public final boolean onDoubleTapEvent(MotionEvent e)
    {
        // Only the release of a double tap counts. Modes 0 and 3 switch to 4, and other modes are
        // left as they are.
        if (e.getAction() == MotionEvent.ACTION_UP)
        {
            DrawUtil.printLine((new StringBuilder("ctv.tucaoType=")).append(CartoonView.autoScrollMode).toString());
            if (CartoonView.autoScrollMode == 0 || CartoonView.autoScrollMode == 3)
                CartoonView.autoScrollMode = 4;
        }
        return false;
    }

    public final boolean onDown(MotionEvent e)
    {
        return true;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        CartoonView.parentActivity.dismissPopupWindow();
        // Horizontal movement counts only when the fling ends above buttonY; lower down it is
        // zeroed and only the vertical delta remains. Deltas are the displacement from first to
        // last event, not velocities: a fling from x 100 to x 40 stores scrollDeltaX -60.
        if (e2.getY() < TransitionRenderer.buttonY)
        {
            cartoonView.scrollDeltaX = (int)(e2.getX() - e1.getX());
            DrawUtil.printLine((new StringBuilder("onFling")).append(cartoonView.scrollDeltaX).toString());
        } else
        {
            cartoonView.scrollDeltaX = 0;
        }
        cartoonView.scrollDeltaY = (int)(e2.getY() - e1.getY());
        return false;
    }

    public final void onLongPress(MotionEvent e)
    {
        // Coordinates are truncated to ints for the box test, but the longPressY check below uses
        // the float value.
        int x = (int)e.getX();
        int y = (int)e.getY();
        DrawUtil.printLine((new StringBuilder("onLongPress  x==")).append(x).append(",,y==").append(y).append(",CartoonView.SCREENWIDTH").append(CartoonView.screenWidth).append(",,CartoonView.SCREENHEIGHT").append(CartoonView.screenHeight).toString());
        // Long presses at or below longPressY are ignored entirely.
        if (e.getY() < TransitionRenderer.longPressY)
        {
            cartoonView.longPressX = (int)e.getX();
            cartoonView.longPressY = (int)e.getY();
            // The hit box is the middle half of the width. Its height depends on the screen:
            // 320x480 gets a band from 140 to 340, 240x320 a band from 110 to 210, and any other
            // size gets the middle half, e.g. 200 to 600 on an 800 px tall screen. All bounds are
            // exclusive.
            int x_left = CartoonView.screenWidth * 1 / 4;
            int x_right = CartoonView.screenWidth * 3 / 4;
            int y_top;
            int y_bottom;

            if (CartoonView.screenWidth == 320 && CartoonView.screenHeight == 480)
            {
                y_top = CartoonView.screenHeight / 2 - 100;
                y_bottom = CartoonView.screenHeight / 2 + 100;
            } else
            if (CartoonView.screenWidth == 240 && CartoonView.screenHeight == 320)
            {
                y_top = CartoonView.screenHeight / 2 - 50;
                y_bottom = CartoonView.screenHeight / 2 + 50;
            } else
            {
                y_top = CartoonView.screenHeight * 1 / 4;
                y_bottom = CartoonView.screenHeight * 3 / 4;
            }
            DrawUtil.printLine((new StringBuilder("onLongPress  x_left==")).append(x_left).append(",x_right==").append(x_right).append(",y_top==").append(y_top).append(",y_buttom==").append(y_bottom).toString());
            if (x > x_left && x < x_right && y > y_top && y < y_bottom)
                if (!Activity_Move.loadingVisible && !Activity_Move.menuBlocked)
                {
                    // Other overlays are hidden before the popup appears.
                    CartoonView.parentActivity.hideOverlays();
                    CartoonView.parentActivity.showPopWindow();
                } else
                {
                    Toast.makeText(Activity_Move.instance, "\u8BF7\u5728\u64AD\u653E\u65F6\u4F7F\u7528", Toast.LENGTH_SHORT).show();
                }
        }
    }

    public final boolean onScroll(MotionEvent motionEvent_start, MotionEvent motionEvent_end, float distanceX, float distanceY)
    {
        CartoonView.parentActivity.dismissPopupWindow();
        DrawUtil.printLine((new StringBuilder("e1=")).append(motionEvent_start.getY()).append(" e2=").append(motionEvent_end.getY()).append(" distanceX=").append(distanceX).append(" distanceY=").append(distanceY).toString());
        // GestureDetector gives distances as the previous position minus the current one, so
        // dragging left or up yields positive values and raises the offsets.
        if (TransitionRenderer.scrollMode)
        {
            // In scroll mode, each event past a 5 px threshold moves the offset by a fixed
            // 15 px, whatever the distance.
            if (distanceX > 5F)
                TransitionRenderer.scrollOffsetX += 15;
            else
            if (distanceX < -5F)
                TransitionRenderer.scrollOffsetX -= 15;
            if (distanceY > 5F)
                TransitionRenderer.scrollOffsetY += 15;
            else
            if (distanceY < -5F)
                TransitionRenderer.scrollOffsetY -= 15;
        } else
        {
            // Outside scroll mode the deltas run from the gesture's first down event to the
            // current one, so each call overwrites them with the cumulative movement, under the
            // same buttonY rule as onFling.
            if (motionEvent_end.getY() < TransitionRenderer.buttonY)
                cartoonView.scrollDeltaX = (int)(motionEvent_end.getX() - motionEvent_start.getX());
            else
                cartoonView.scrollDeltaX = 0;
            if (motionEvent_end.getY() < TransitionRenderer.buttonY)
                cartoonView.scrollDeltaX = (int)(motionEvent_end.getX() - motionEvent_start.getX());
            else
                cartoonView.scrollDeltaX = 0;
            cartoonView.scrollDeltaY = (int)(motionEvent_end.getY() - motionEvent_start.getY());
        }
        return true;
    }

    public final void onShowPress(MotionEvent motionEvent)
    {
    }

    public final boolean onSingleTapConfirmed(MotionEvent motionEvent)
    {
        CartoonView.parentActivity.dismissPopupWindow();
        DrawUtil.printLine((new StringBuilder("onSingleTapConfirmed=")).append(motionEvent.getAction()).append(" x=").append(motionEvent.getX()).append(" y=").append(motionEvent.getY()).toString());
        int x = (int)motionEvent.getX();
        int y = (int)motionEvent.getY();
        // Taps act only while CartoonView.state is 9; in that state the pending tap position is
        // cleared to -1 before a command is chosen.
        if (CartoonView.state == 9)
        {
            cartoonView.pendingTapX = -1;
            cartoonView.pendingTapY = -1;
            DrawUtil.printLine((new StringBuilder("ScrollMoveY=")).append(cartoonView.scrollDeltaY).append(" ScrollMoveX=").append(cartoonView.scrollDeltaX).toString());
            // In scroll mode, or for taps at or below buttonY, no command is set and
            // pendingCommand keeps its old value.
            if (!TransitionRenderer.scrollMode && y < TransitionRenderer.buttonY)
            {
                DrawUtil.printLine((new StringBuilder("onSingleTapConfirmed buttonY=")).append(TransitionRenderer.buttonY).toString());
                // The left half and right half give opposite commands. pageSide 1 swaps them, with
                // the left key on the left half and the right key on the right, to match the reading
                // direction.
                if (x < CartoonView.screenWidth / 2)
                {
                    if (Activity_Move.pageSide != 1)
                    {
                        cartoonView.pendingCommand = KeyEvent.KEYCODE_DPAD_RIGHT;
                    } else
                    {
                        cartoonView.pendingCommand = KeyEvent.KEYCODE_DPAD_LEFT;
                    }
                } else
                if (Activity_Move.pageSide == 1)
                    cartoonView.pendingCommand = KeyEvent.KEYCODE_DPAD_RIGHT;
                else
                    cartoonView.pendingCommand = KeyEvent.KEYCODE_DPAD_LEFT;
            }
        }
        DrawUtil.printLine((new StringBuilder("onSingleTapConfirmed x=")).append(cartoonView.pendingTapX).append(" y=").append(cartoonView.pendingTapY).toString());
        return false;
    }

    public final boolean onSingleTapUp(MotionEvent e)
    {
        CartoonView.parentActivity.dismissPopupWindow();
        return true;
    }
}
