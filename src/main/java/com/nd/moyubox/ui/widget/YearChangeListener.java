/*
 * When the year wheel stops, stores the selected year and, only when the month wheel shows index
 * 1, resizes and reattaches the day adapter for that year. Unlike MonthChangeListener, it leaves
 * the day wheel's position where it is.
 */
package com.nd.moyubox.ui.widget;

import com.nd.moyubox.ui.widget.wheel.OnWheelChangedListener;
import com.nd.moyubox.ui.widget.wheel.WheelView;
import com.nd.moyubox.utils.DateUtils;

class YearChangeListener implements OnWheelChangedListener {
    YearChangeListener(DateSelectDialog dateSelectDialog) {
        this.dialog = dateSelectDialog;
    }

    final DateSelectDialog dialog;

    @Override
    public void onChangeStarted(WheelView wheel){}
    @Override
    public void onChangeFinished(WheelView wheel){
        dialog.selectedYear = dialog.wheelYear.getCurrentItem() + dialog.startYear;

        // February's length depends on the year
        if(dialog.wheelMonth.getCurrentItem() == 1){
            // The new maximum comes from DateUtils for the year and 1-based month the wheels now
            // show.
            dialog.dayAdapter.setMaxValue(DateUtils.getDaysInMonth(dialog.wheelYear.getCurrentItem() + dialog.startYear, dialog.wheelMonth.getCurrentItem() + 1));
            dialog.wheelDay.setAdapter(dialog.dayAdapter);
        }
    }

}
