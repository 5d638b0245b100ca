/*
 * When the month wheel stops, stores the 1-based month and resizes the day adapter to that month's
 * length for the year the wheel shows. It then reattaches the adapter and moves the day wheel to
 * index 0, which is day 1.
 */
package com.nd.moyubox.ui.widget;

import com.nd.moyubox.ui.widget.wheel.OnWheelChangedListener;
import com.nd.moyubox.ui.widget.wheel.WheelView;
import com.nd.moyubox.utils.DateUtils;

class MonthChangeListener implements OnWheelChangedListener {
    MonthChangeListener(DateSelectDialog dateSelectDialog) {
        this.dialog = dateSelectDialog;
    }

    final DateSelectDialog dialog;

    @Override
    public void onChangeStarted(WheelView wheel){
    }
    
    @Override
    public void onChangeFinished(WheelView wheel){
        dialog.selectedMonth = dialog.wheelMonth.getCurrentItem() + 1;

        dialog.dayAdapter.setMaxValue(DateUtils.getDaysInMonth(dialog.wheelYear.getCurrentItem() + dialog.startYear, dialog.wheelMonth.getCurrentItem() + 1));
        // The adapter is reattached after its max value changes so the day wheel is given the new
        // range.
        dialog.wheelDay.setAdapter(dialog.dayAdapter);
        dialog.wheelDay.setCurrentItem(0);
    }

}
