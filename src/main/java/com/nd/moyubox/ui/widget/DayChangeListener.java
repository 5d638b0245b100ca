/*
 * Keeps DateSelectDialog.selectedDay in step with the day wheel once a scroll finishes, turning
 * the 0-based wheel index into a 1-based day.
 */
package com.nd.moyubox.ui.widget;

import com.nd.moyubox.ui.widget.wheel.OnWheelChangedListener;
import com.nd.moyubox.ui.widget.wheel.WheelView;

class DayChangeListener implements OnWheelChangedListener {
    DayChangeListener(DateSelectDialog dateSelectDialog) {
        this.dialog = dateSelectDialog;
    }

    final DateSelectDialog dialog;

    @Override
    public void onChangeStarted(WheelView wheel) {
    }

    @Override
    public void onChangeFinished(WheelView wheel) {
        dialog.selectedDay = dialog.wheelDay.getCurrentItem() + 1;
    }
}
