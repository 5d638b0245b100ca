package com.nd.moyubox.ui.widget;

import com.nd.moyubox.ui.widget.wheel.WheelView;

/**
 * Attached to the day wheel; onOutOfRange does nothing, so it has no effect on the selection.
 */
class DayScrollerManager implements WheelView.OnWheelScrollerListener {
    DayScrollerManager(DateSelectDialog dateSelectDialog) {
        this.dialog = dateSelectDialog;
    }

    final DateSelectDialog dialog;

    @Override
    public void onOutOfRange(int start, int end) {
    }
}
