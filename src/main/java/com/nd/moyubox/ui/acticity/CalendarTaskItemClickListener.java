/*
 * When the tapped task has a non-blank url, opens it in WebDisplayActivity with the forward slide
 * animation; tasks without one do nothing.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.model.CalendarTaskBean;
import com.nd.moyubox.utils.StringUtils;

class CalendarTaskItemClickListener implements AdapterView.OnItemClickListener {

	final CalendarTaskActivity activity;

	CalendarTaskItemClickListener(CalendarTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView,
			int position, long id) {
		CalendarTaskBean task = (CalendarTaskBean) activity.taskAdapter
				.getItem(position);

		// Passes the url and title, plus NEWS_TITLE_STYLE set to false, as extras for the web
		// screen.
		if (!StringUtils.isBlank(task.url)) {
			Intent intent = new Intent(activity, WebDisplayActivity.class);
			intent.putExtra("NEWS_URL", task.url);
			intent.putExtra("NEWS_TITLE", task.title);
			intent.putExtra("NEWS_TITLE_STYLE", false);
			activity.startActivityWithAnim(intent);
		}
	}
}
