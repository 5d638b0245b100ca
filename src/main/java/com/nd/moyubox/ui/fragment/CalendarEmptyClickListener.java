/*
 * Tapping the empty-state view makes the calendar fragment reload its subscribed tasks.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

class CalendarEmptyClickListener implements View.OnClickListener {
    final CalendarTaskFragment fragment;

    CalendarEmptyClickListener(CalendarTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadTasks();
    }
}
