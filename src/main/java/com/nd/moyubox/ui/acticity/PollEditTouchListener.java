/*
 * Touch listener that, when a finger lifts, moves focus to the activity's focalPoint view and
 * hides the soft keyboard, so the touched edit field loses focus.
 */
package com.nd.moyubox.ui.acticity;

import android.view.MotionEvent;
import android.view.View;

class PollEditTouchListener implements View.OnTouchListener {
    private final PollPostActivity owner;

    PollEditTouchListener(PollPostActivity activity) {
        this.owner = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // focalPoint is made focusable in touch mode first; without that, requestFocus
                    // could not move focus to it while the user is touching the screen.
                    owner.focalPoint.setFocusable(true);
                    owner.focalPoint.setFocusableInTouchMode(true);
                    owner.focalPoint.requestFocus();
                    owner.hideSoftInput();
                    break;
            }
        } catch (Exception exception) {
            exception.getStackTrace();
        }
        // Returns false, so the touched view still handles the event itself.
        return false;
    }
}
