/*
 * Lists calendar tasks, styling each row by task type, marking rows that carry a link and showing
 * a subscription toggle. getView reuses the view holder kept in the row's tag. Because rows are
 * recycled, it sets or clears every changeable property on each bind. Row clicks go to
 * NewsClickListener and toggle clicks go to SubscribeClickListener, and both get this adapter and
 * the task. setTasks swaps the whole list and redraws.
 */
package com.nd.moyubox.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.CalendarTaskBean;

import java.util.List;

public class CalendarTaskAdapter extends BaseAdapter {

	Activity activity;

	class CalendarTaskViewHolder {
		public RelativeLayout background;
		public TextView titleView;
		public TextView messageView;
		public ImageView subButton;
	}

	private List<CalendarTaskBean> tasks;

	public CalendarTaskAdapter(List<CalendarTaskBean> tasks, Activity activity) {
		this.tasks = tasks;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list is shown as empty, so getView is not asked for a row while tasks is null.
		return tasks == null ? 0 : tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return getTask(position);
	}

	public CalendarTaskBean getTask(int position) {
		return tasks == null ? null : tasks.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		View vi = view;
		final CalendarTaskBean taskItem = getTask(position);
		CalendarTaskViewHolder viewHolder = null;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			vi = inflater.inflate(R.layout.calendar_item_view, null);
			viewHolder = new CalendarTaskViewHolder();
			viewHolder.background = (RelativeLayout) vi
					.findViewById(R.id.calendar_list_item_bg);
			viewHolder.titleView = (TextView) vi
					.findViewById(R.id.calendar_list_item_title);
			viewHolder.messageView = (TextView) vi
					.findViewById(R.id.calendar_list_item_msg);
			viewHolder.subButton = (ImageView) vi
					.findViewById(R.id.calendar_sub_btn);
			vi.setTag(viewHolder);
		} else {
			viewHolder = (CalendarTaskViewHolder) vi.getTag();
		}
		// Only stype 0, 1 and 2 set a background; any other value leaves whatever background the
		// recycled row last had.
		if (taskItem.stype == 0) {
			viewHolder.background
					.setBackgroundResource(R.drawable.calendar_system_item_bg);
		}
		if (taskItem.stype == 1) {
			viewHolder.background
					.setBackgroundResource(R.drawable.calendar_manage_item_bg);
		}
		if (taskItem.stype == 2) {
			viewHolder.background
					.setBackgroundResource(R.drawable.calendar_game_item_bg);
		}
		viewHolder.titleView.setText(taskItem.astime + "  " + taskItem.title);
		viewHolder.messageView.setText(taskItem.msg);
		// A link is any non-null, non-empty url. Such rows get a trailing icon on the title, a
		// message cut to two lines ending in an ellipsis, and a row click handler.
		if (taskItem.url != null && !taskItem.url.equals("")) {
			viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.calendar_url, 0);
			viewHolder.messageView.setMaxLines(2);
			viewHolder.messageView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			viewHolder.background.setOnClickListener(new NewsClickListener(
					this, taskItem));
		} else {
			// This branch undoes each link setting, since the recycled view may have shown a
			// linked task before.
			viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					0, 0);
			viewHolder.messageView
					.setMaxLines(Integer.MAX_VALUE);
			viewHolder.background.setOnClickListener(null);
		}
		// Either flag equal to 1 counts as subscribed; for example, substatus 0 with issub 1 still
		// shows the selected icon.
		if (taskItem.substatus == 1 || taskItem.issub == 1) {
			viewHolder.subButton.setBackgroundResource(R.drawable.calendar_selected);
		} else {
			viewHolder.subButton.setBackgroundResource(R.drawable.calendar_noselected);
		}
		viewHolder.subButton.setOnClickListener(new SubscribeClickListener(
				this, taskItem));
		return vi;
	}

	public void setTasks(final List<CalendarTaskBean> tasks) {
		this.tasks = tasks;
		notifyDataSetChanged();
	}
}
