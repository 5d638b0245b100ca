/*
 * Touch listener on an option row that turns a horizontal drag into swipe calls on the activity's
 * pollListView. ACTION_DOWN stores the touch x coordinate in selectedIndex and clears multiChoice,
 * and ACTION_MOVE sets multiChoice. ACTION_UP compares the lift x with the stored x, but only if
 * the finger moved in between.
 */
package com.nd.moyubox.ui.acticity;

import android.view.MotionEvent;
import android.view.View;

class PollItemTouchListener implements View.OnTouchListener {

    private final int position;
    final PollPostActivity.OptionAdapter adapter;

    PollItemTouchListener(PollPostActivity.OptionAdapter optionAdapter, int position) {
        this.adapter=optionAdapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    adapter.activity.selectedIndex= (int) event.getX();
                    adapter.activity.multiChoice = false;
                    break;

                case MotionEvent.ACTION_UP:
                    if(adapter.activity.multiChoice){
                        float distance = adapter.activity.selectedIndex - event.getX();
                        // A leftward drag longer than a quarter of the row width calls
                        // notifySwipeStart; for example, on a 400 px row that means more than 100
                        // px.
                        if (distance > v.getWidth() / 4) {
                            adapter.activity.pollListView.notifySwipeStart(position+1);
                        }
                        caculateDistance:{
                            // The distance is reversed to test a rightward drag of the same size,
                            // which calls notifySwipeEnd. At most one of the two tests can pass
                            // for the same gesture.
                            distance = event.getX()- adapter.activity.selectedIndex;
                            if (distance > v.getWidth() / 4) {
                                adapter.activity.pollListView.notifySwipeEnd(position+1);
                            }
                        }
                    }
                    // multiChoice is reset after every lift, so a later tap without movement
                    // triggers neither swipe call.
                    adapter.activity.multiChoice=false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    adapter.activity.multiChoice=true;
                    break;
            }
        } catch (Exception exception) {
            exception.getStackTrace();
        }
        return false;
    }
}
