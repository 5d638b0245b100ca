/*
 * Feeds a tree of calendar tasks: groups come from the groups list, and each group's tasks come
 * from the children list at the same index. Child rows show time, title and message, take a
 * background by task type and carry a subscribe button whose SubscribeClickListener2 reads back
 * this adapter's children and activity. The adapter also answers CalendarTreeView's callback for
 * row layout types and keeps per-group expand states in a map that starts empty.
 */
package com.nd.moyubox.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.CalendarTaskBean;
import com.nd.moyubox.model.CalendarTaskSortBean;
import com.nd.moyubox.ui.widget.CalendarTreeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 日历任务分组列表适配器
 */
public class CalendarTaskExpandableAdapter extends BaseExpandableListAdapter  implements CalendarTreeView.TreeAdapterCallback{
	private ArrayList<CalendarTaskSortBean> groups; // 组列表
	/**
	 * Package-visible so SubscribeClickListener2 can update a task's substatus in place; index i
	 * holds the tasks of group i.
	 */
	ArrayList<ArrayList<CalendarTaskBean>> children;// 项目列表
	private LayoutInflater inflater;
	Activity activity = null;
	private CalendarTreeView treeView;
	/**
	 * Maps group position to the expand state the tree view sets; groups never set read as 0.
	 */
	private HashMap<Integer, Integer> expandStates;
	
	
	
	public CalendarTaskExpandableAdapter(Activity activity,CalendarTreeView treeView, ArrayList<CalendarTaskSortBean> groups, ArrayList<ArrayList<CalendarTaskBean>> children) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		this.treeView = treeView;
		this.groups = groups;
		this.children = children;
		expandStates = new HashMap<Integer, Integer>();
	}

	
	
	/**
	 * Returns null when children is null or the group's entry is null; an out-of-range index still
	 * throws from the list.
	 */
	public CalendarTaskBean getTask(int groupPosition, int childPosition) {
		CalendarTaskBean task = null;
		if(children != null){
			if(children.get(groupPosition) != null){
				task = children.get(groupPosition).get(childPosition);
			}
		}
		return task;
	}

	/**
	 * Selects the child in the tree, expanding its group first.
	 */
	public void selectChild(int groupPosition, int childPosition) {
		treeView.setSelectedChild(groupPosition, childPosition, true);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getTask(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// Any exception while reading, such as a group index past the end of children, leaves
		// count at 0, so the call still returns a number.
		int count = 0;
		try {
			if(children != null){
				if(children.get(groupPosition) != null){
					count = children.get(groupPosition).size();
				}
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups != null ? this.groups.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount() {
		return this.groups != null ? this.groups.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		CalendarTaskBean itemBean = getTask(groupPosition, childPosition);
		TextView msgTv = null;
		ImageView substatus = null;
		// Rows are recycled, so both url branches below set the message line limit and the title
		// drawable each time; a reused row never keeps the previous task's look.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.calendar_item_view, null);
		}
		RelativeLayout row = (RelativeLayout) convertView.findViewById(R.id.calendar_list_item_bg);
		if(itemBean.stype == 0){//系统
			row.setBackgroundResource(R.drawable.calendar_system_item_bg);
		}if(itemBean.stype == 1){ //管理
			row.setBackgroundResource(R.drawable.calendar_manage_item_bg);
		}if(itemBean.stype == 2){ //游戏
			row.setBackgroundResource(R.drawable.calendar_game_item_bg);
		}
		msgTv = (TextView) convertView.findViewById(R.id.calendar_list_item_title);
		StringBuilder title = new StringBuilder();
		// Shows the time and the title joined by two spaces on one line.
		title.append(itemBean.astime).append("  ").append(itemBean.title);
		msgTv.setText(title.toString());
		msgTv = (TextView) convertView.findViewById(R.id.calendar_list_item_msg);
		msgTv.setText(itemBean.msg);
		// With no link, the message may run to any length and the title drops its icon. With a
		// link, the message is cut to two lines with a trailing ellipsis and the title shows
		// calendar_url on its right side.
		if(itemBean.url == null || itemBean.url.trim().equals("")){
			msgTv.setMaxLines(Integer.MAX_VALUE);
			msgTv = (TextView) convertView.findViewById(R.id.calendar_list_item_title);
			msgTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}else{
			msgTv.setMaxLines(2);
			msgTv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			msgTv = (TextView) convertView.findViewById(R.id.calendar_list_item_title);
			msgTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.calendar_url, 0);
		}
		substatus = (ImageView) convertView.findViewById(R.id.calendar_sub_btn);
		// Shown as selected when either substatus or issub is 1.
		if(itemBean.substatus ==1 || itemBean.issub == 1){
			substatus.setBackgroundResource(R.drawable.calendar_selected);
		}else{
			substatus.setBackgroundResource(R.drawable.calendar_noselected);
		}
		// A new listener on each bind captures this row's task and positions, so a recycled button
		// acts on the item now shown.
		substatus.setOnClickListener(new SubscribeClickListener2(this, itemBean, groupPosition, childPosition));
		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.calendar_group_view, null);
		}
		TextView groupNameTV = (TextView) convertView.findViewById(R.id.group_name);
		groupNameTV.setText(this.groups.get(groupPosition).name);
		ImageView groupIndicatorIV = (ImageView) convertView.findViewById(R.id.group_indicator);
		if (isExpanded) {
			groupIndicatorIV.setImageResource(R.drawable.beasts_list_top_up);
		} else {
			groupIndicatorIV.setImageResource(R.drawable.beasts_list_top_down);
		}
		return convertView;
	}

	/**
	 * childPosition -1 stands for a group header. For example, in group 1 with 3 children, child 2
	 * returns 2 and child 0 returns 1, and the header returns 0 if collapsed and 1 if expanded.
	 * Group 0's header always returns 0. The last-child check runs before the header check, so the
	 * header of an empty group other than 0 gets 2, because childCount - 1 is -1.
	 */
	@Override
	public int getChildLayoutType(int groupPosition, int childPosition) {
		int childCount = getChildrenCount(groupPosition);
		if (groupPosition == 0 && childPosition == -1) {
			return 0;
		} else if (childPosition == childCount - 1) {
			return 2; /* 当前组最后一个child */
		} else {
			/* 组标题：根据展开状态决定 */
			if (childPosition == -1
					&& !this.treeView.isGroupExpanded(groupPosition)) {
				return 0;
			} else {
				return 1;
			}
		}

	}

	/**
	 * Binds only the group name; groupState and expState do not change the header.
	 */
	@Override
	public void bindGroupTitle(View groupView, final int groupPosition,
			int groupState, int expState) {
		((TextView) groupView.findViewById(R.id.group_name))
				.setText(this.groups.get(groupPosition).name);
	}

	@Override
	public void setExpandState(int groupPosition, int state) {
		this.expandStates.put(groupPosition, state);
	}

	@Override
	public int getExpandState(int groupPosition) {
		// Groups with no stored state default to 0.
		return this.expandStates.containsKey(groupPosition) ? this.expandStates
				.get(groupPosition) : 0;
	}

}
