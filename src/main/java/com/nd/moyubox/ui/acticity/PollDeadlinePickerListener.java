/*
 * Receives the value chosen in a DateSelectDialog and stores it on PollPostActivity as separate
 * year, month, day and hour fields. It then shows them in dateView.
 */
package com.nd.moyubox.ui.acticity;

import android.text.Html;

import com.nd.moyubox.ui.widget.DateSelectDialog;

class PollDeadlinePickerListener implements DateSelectDialog.OnDateSelectedListener {
    private final PollPostActivity owner;

    PollDeadlinePickerListener(PollPostActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(boolean choose, String name, String value) {
        if (choose) {
            // value must hold at least four dash-separated integers in year, month, day, hour
            // order. Fewer parts throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
            // NumberFormatException.
            String[] values = value.split("-");
            owner.deadlineYear = Integer.parseInt(values[0]);
            owner.deadlineMonth = Integer.parseInt(values[1]);
            owner.deadlineDay = Integer.parseInt(values[2]);
            owner.deadlineHour = Integer.parseInt(values[3]);
            // Only whole hours are kept, so the time is always shown with a fixed ":00".
            owner.dateView.setText(Html.fromHtml("截止日期：<font color='#999999'>" + owner.deadlineYear + "年" + owner.deadlineMonth + "月" + owner.deadlineDay + "日 " + owner.deadlineHour + ":00</font>"));

        }
    }
}
