/*
 * Scroll listener for the poll option list. On each change of scroll state, it moves focus to
 * focalPoint and hides the soft keyboard, so any option field being edited loses focus while the
 * list scrolls.
 */
package com.nd.moyubox.ui.acticity;

import android.widget.AbsListView;

class PollListScrollListener implements AbsListView.OnScrollListener {
    private final PollPostActivity owner;

    PollListScrollListener(PollPostActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        owner.focalPoint.setFocusable(true);
        owner.focalPoint.setFocusableInTouchMode(true);
        owner.focalPoint.requestFocus();
        owner.hideSoftInput();
    }

    /**
     * Scroll positions are not needed frame by frame, so onScroll does nothing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
