/*
 * Turns gestures on a HorizontalListView into scrolling and item events. Down and fling go to the
 * view's own handlers, and scroll adds the distance to nextX and requests a layout. Taps and long
 * presses are hit-tested against the visible children in screen coordinates, and child i maps to
 * adapter position leftViewIndex + 1 + i.
 */
package com.nd.moyubox.ui.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

//可横滑的ListView
class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    
	final HorizontalListView view;
    HorizontalListViewGestureListener(HorizontalListView horizontallistview) {
        view = horizontallistview;
    }

    /**
     * 当按下屏幕
     */
    @Override
    public boolean onDown(MotionEvent motionevent) {
        return view.handleDown(motionevent);
    }

    /**
     * 快速滑动
     */
    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        return view.handleFling(motionevent, motionevent1, f, f1);
    }

    /**
     * 滑动时发生，横向滑动
     */
    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        synchronized (view) {
            // Done under the view's lock because nextX is shared with layout; f is the distance
            // since the previous scroll event and is positive when the finger moves left.
            view.nextX += (int) f;
        }
        view.requestLayout();
        return true;
    }

    /**
     * 当单击事件后
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionevent) {
        int i = 0;
        do {
            if (i >= view.getChildCount())
                break;
            View child = view.getChildAt(i);
            // The first child containing the touch wins; for example, with leftViewIndex 4, a tap
            // on child 2 reports position 7 and that item's id.
            if (isTouchInView(motionevent, child)) {
                if (view.itemClickListener != null)
                    view.itemClickListener.onItemClick(view, child, view.leftViewIndex + 1 + i, view.adapter.getItemId(view.leftViewIndex + 1 + i));

                
                if (view.itemSelectedListener != null)
                    view.itemSelectedListener.onItemSelected(view, child, view.leftViewIndex + 1 + i, view.adapter.getItemId(view.leftViewIndex + 1 + i));
                break;
            }
            i++;
        } while (true);
        // Returns true even when no child was hit.
        return true;
    }

    /**
     * 长按事件
     */
    @Override
    public void onLongPress(MotionEvent motionevent) {
        int count = view.getChildCount();
        int i = 0;
        do {
            if (i >= count)
                break;
            View child = view.getChildAt(i);
            // Same hit test and position mapping as a tap, but only the long-click listener is
            // called.
            if (isTouchInView(motionevent, child)) {
                if (view.itemLongClickListener != null)
                    view.itemLongClickListener.onItemLongClick(view, child, view.leftViewIndex + 1 + i, view.adapter.getItemId(i + (view.leftViewIndex + 1)));
                break;
            }
            i++;
        } while (true);
    }

    /**
     * 判断touch事件是否在子view中
     * @param event
     * @param child
     * @return
     */
    private boolean isTouchInView(MotionEvent event, View child) {
        Rect rect = new Rect();
        int location[] = new int[2];
        // Compares the child's on-screen rectangle with the event's raw screen point, so both are
        // in the same coordinates.
        child.getLocationOnScreen(location);
        int i = location[0];
        int j = i + child.getWidth();
        int k = location[1];
        int l = k + child.getHeight();
        rect.set(i, k, j, l);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

}
