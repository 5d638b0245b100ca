/*
 * Lists calendar tasks using a holder: each inflated row stores a CalendarItemHolder in its tag,
 * and getView rebinds it for the current position. The holder picks a background from the task's
 * stype and hides the subscribe button. A task with a blank url shows its full message; one with a
 * url gets a two-line message and a link icon on the title. setTasks replaces the list and
 * triggers a redraw.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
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
import com.nd.moyubox.utils.StringUtils;

import java.util.ArrayList;

public class CalendarTaskAdapter2 extends BaseAdapter {
	private ArrayList<CalendarTaskBean> tasks;
	private Context context;
	
	public CalendarTaskAdapter2(ArrayList<CalendarTaskBean> tasks, Context context) {
		super();
		this.tasks = tasks;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// The task list must be non-null when the list view asks for a count.
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CalendarItemHolder holder = null;
		if(view == null) {
			// Inflated without a parent, so layout parameters declared on the layout's root are
			// not applied.
			view = LayoutInflater.from(context).inflate(R.layout.calendar_item_view, null);
			holder = new CalendarItemHolder(view);
			view.setTag(holder);

		} else {
			holder = (CalendarItemHolder) view.getTag();
		}
		holder.bind(position);
		return view;
	}

	
	class CalendarItemHolder {
		TextView titleView,msgView;
		RelativeLayout bgLayout;
		ImageView subButton;
	
		public CalendarItemHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.calendar_list_item_title);
			msgView = (TextView) view.findViewById(R.id.calendar_list_item_msg);
			bgLayout = (RelativeLayout)view.findViewById(R.id.calendar_list_item_bg);
			subButton = (ImageView)view.findViewById(R.id.calendar_sub_btn);
		}

		public void bind(int position) {
			// Hidden on each bind, because a recycled row comes back with its old state.
			subButton.setVisibility(View.GONE);
			// An stype other than 0, 1 or 2 keeps whatever background the recycled row last had.
			switch(tasks.get(position).stype) {
			//系统事件
			case 0:
				bgLayout.setBackgroundResource(R.drawable.calendar_system_item_bg);
				break;
			//活动
			case 1:
				bgLayout.setBackgroundResource(R.drawable.calendar_manage_item_bg);
				break;
			//游戏版块
			case 2:
				bgLayout.setBackgroundResource(R.drawable.calendar_game_item_bg);
				break;
			default:
				break;
			}
			titleView.setText(tasks.get(position).title);
			if(StringUtils.isBlank(tasks.get(position).url)) {
				msgView.setText(tasks.get(position).msg);
				// Max lines and the title icon are set in both branches, so a recycled row does
				// not keep the other branch's values.
				msgView.setMaxLines(Integer.MAX_VALUE);
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else {
				msgView.setText(tasks.get(position).msg);
				msgView.setMaxLines(2);
				// valueOf("END") resolves to TruncateAt.END, which adds an ellipsis after the
				// second line.
				msgView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.calendar_url, 0);			
			}
		}
		
		
	}
	
	public void setTasks(ArrayList<CalendarTaskBean> tasks) {
		this.tasks = tasks;
		this.notifyDataSetChanged();
	}



}
