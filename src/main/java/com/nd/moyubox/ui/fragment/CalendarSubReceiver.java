/*
 * Reloads the fragment's task list when a "CalendarSub" broadcast arrives. The fragment registers
 * it only for that action, and any other action is ignored.
 */
package com.nd.moyubox.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CalendarSubReceiver extends BroadcastReceiver {
    final CalendarTaskFragment fragment;

    CalendarSubReceiver(CalendarTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("CalendarSub")) {
            fragment.reloadTasks();
        }
    }
}
