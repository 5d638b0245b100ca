/*
 * Copies the hour wheel's index into DateSelectDialog.selectedHour when a scroll finishes. The
 * hour adapter starts at 0, so the index is the hour itself.
 */
package com.nd.moyubox.ui.widget;

import com.nd.moyubox.ui.widget.wheel.OnWheelChangedListener;
import com.nd.moyubox.ui.widget.wheel.WheelView;

class HourChangeListener implements OnWheelChangedListener {
    HourChangeListener(DateSelectDialog dateSelectDialog) {
        this.dialog = dateSelectDialog;
    }

    final DateSelectDialog dialog;

    @Override
    public void onChangeStarted(WheelView wheel) {
    }

    @Override
    public void onChangeFinished(WheelView wheel) {
        dialog.selectedHour = dialog.wheelHour.getCurrentItem();
    }
}
