/*
 * Adapter for a list of friend groups that shows each group's name and a selected or normal point
 * icon based on its isSelect flag; setGroups swaps in a new list and refreshes.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.FriendGroup;

import java.util.List;

public class FriendGroupAdapter extends BaseContextAdapter {

	private List<FriendGroup> groups;

	public FriendGroupAdapter(Context context, List<FriendGroup> groups) {
		super(context);
		this.groups = groups;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows and getItem and getView are not
		// asked for any.
		return groups != null ? groups.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setGroups(List<FriendGroup> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates against parent without attaching, so layout params come from the parent; reused
		// views skip this step.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friend_group_sim_item,
					parent, false);

		}
		ImageView imageView = (ImageView) ViewUtil.findView(convertView,
				R.id.iv_tips);
		// The icon is set on every bind in both branches, so a recycled row never keeps the other
		// state.
		if (!groups.get(position).isSelect) {
			imageView.setImageResource(R.drawable.icon_point_normal);
		} else {
			imageView.setImageResource(R.drawable.icon_point_selected);
		}

		TextView textView = (TextView) ViewUtil.findView(convertView,
				R.id.tv_title);
		textView.setText(groups.get(position).name);

		return convertView;
	}

}
