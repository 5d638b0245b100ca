/*
 * Opens WebDisplayActivity for a calendar task when clicked. It passes the task's url and title as
 * NEWS_URL and NEWS_TITLE, with NEWS_TITLE_STYLE false, and uses the owning CalendarTaskAdapter's
 * activity to build and start the intent.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.nd.moyubox.model.CalendarTaskBean;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;

class NewsClickListener implements View.OnClickListener {

    final CalendarTaskAdapter adapter;
    private final CalendarTaskBean task;

    NewsClickListener(CalendarTaskAdapter adapter, CalendarTaskBean task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        Intent webDisplayIntent = new Intent(adapter.activity, WebDisplayActivity.class);
        webDisplayIntent.putExtra("NEWS_URL", task.url);
        webDisplayIntent.putExtra("NEWS_TITLE", task.title);
        webDisplayIntent.putExtra("NEWS_TITLE_STYLE", false);
        adapter.activity.startActivity(webDisplayIntent);
    }
    
}
