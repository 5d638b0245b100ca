/*
 * Opens a tapped calendar task's url in WebDisplayActivity, passing its url, title and a false
 * title-style flag; a task whose url is null or empty opens nothing.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.nd.moyubox.model.CalendarTaskBean;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
final CalendarFragment owner;


ChildClickListener(CalendarFragment owner) {
	this.owner = owner;
}

@Override
public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
			// Group and child positions come straight from the list, so they index the adapter's
			// sort and task lists.
			CalendarTaskBean taskBean = owner.adapter.getTask(groupPosition, childPosition);
			if (taskBean.url != null && !taskBean.url.equals("")) {
				Intent mIntent = new Intent(owner.activity, WebDisplayActivity.class);
				mIntent.putExtra("NEWS_URL", taskBean.url);
				mIntent.putExtra("NEWS_TITLE", taskBean.title);
				mIntent.putExtra("NEWS_TITLE_STYLE", false);
				owner.activity.startActivity(mIntent);
			}
			// Returns true even when nothing opened, so the click always counts as handled.
			return true;
		}
	}
