/*
 * Swipe listener for the poll option list. Both the start and the end of a row swipe move focus to
 * focalPoint and hide the soft keyboard, so no option field keeps focus while its row slides. The
 * position argument is not used.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.swipemenu.SwipeMenuListView;

class PollSwipeStateListener implements SwipeMenuListView.OnSwipeListener {
    private final PollPostActivity owner;

    PollSwipeStateListener(PollPostActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onSwipeStart(int position) {
        owner.focalPoint.setFocusable(true);
        owner.focalPoint.setFocusableInTouchMode(true);
        owner.focalPoint.requestFocus();
        owner.hideSoftInput();
    }

    @Override
    public void onSwipeEnd(int position) {
        owner.focalPoint.setFocusable(true);
        owner.focalPoint.setFocusableInTouchMode(true);
        owner.focalPoint.requestFocus();
        owner.hideSoftInput();
    }
}
