/*
 * Handles the subscribe button of a calendar task row. A task with issub 1 only shows a notice. A
 * user who is not logged in gets CalendarSubActivity flagged for refresh and is sent to
 * LoginActivity with CalendarSubActivity as the gesture-check target. Otherwise the handler flips
 * the task's substatus, recomputes subdays and stores the change through CalendarTaskDao, then
 * redraws the adapter and broadcasts a "CalendarSub" intent.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.model.CalendarTaskBean;
import com.nd.moyubox.ui.acticity.CalendarSubActivity;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.db.CalendarTaskDao;

class SubscribeClickListener implements View.OnClickListener {

    final CalendarTaskAdapter adapter;
    private final CalendarTaskBean task;

    SubscribeClickListener(CalendarTaskAdapter adapter, CalendarTaskBean task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        if(task.issub == 1) {
            Toast.makeText(adapter.activity, adapter.activity.getString(R.string.calendar_subinfo), Toast.LENGTH_SHORT).show();
        } else {
            if(!NetworkUtils.isLoggedIn(adapter.activity)){
                // A static flag on CalendarSubActivity, set before the login screen opens.
                CalendarSubActivity.needRefresh = true;
                Toast.makeText(adapter.activity, adapter.activity.getString(R.string.calendar_nologin), Toast.LENGTH_SHORT).show();
                Intent loginIntent = new Intent(adapter.activity, LoginActivity.class);
                loginIntent.putExtra("gesture_check_target", CalendarSubActivity.class.getName());
                loginIntent.putExtra("gesture_check", true);
                adapter.activity.startActivity(loginIntent);
            } else {
                CalendarTaskDao dao = new CalendarTaskDao();
                // Both branches compute subdays the same way, from start and expire converted from
                // seconds to ms with the long literal, plus circle. Only substatus differs: 0
                // becomes 1, and any other value, not just 1, becomes 0.
                if(task.substatus == 0) {
                    task.substatus = 1;
                    task.subdays = CalendarUtils.getDatesBetween(task.start*1000l, task.expire*1000l, task.circle);
                } else {
                    task.substatus = 0;
                    task.subdays = CalendarUtils.getDatesBetween(task.start*1000l, task.expire*1000l, task.circle);
                }
                // Stores the changed task before the redraw and the broadcast.
                dao.updateSubState(adapter.activity, task);
                adapter.notifyDataSetChanged();
                
                // An implicit broadcast with the action CalendarSub, received by any receiver
                // registered for that action.
                Intent intent = new Intent("CalendarSub");
                adapter.activity.sendBroadcast(intent);
            }
        }
    }

}
