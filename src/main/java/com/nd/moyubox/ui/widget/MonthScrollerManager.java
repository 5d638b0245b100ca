package com.nd.moyubox.ui.widget;

import com.nd.moyubox.ui.widget.wheel.WheelView;

/**
 * Attached to the month wheel; onOutOfRange does nothing, so the dialog behaves the same without it.
 */
class MonthScrollerManager implements WheelView.OnWheelScrollerListener{
    MonthScrollerManager(
            DateSelectDialog dateSelectDialog) {
        this.dialog = dateSelectDialog;
    }

    final DateSelectDialog dialog;
    @Override
    public void onOutOfRange(int start, int end){
    }
}
