/*
 * Serves the caller's prebuilt TextViews directly, so each position always shows the same view
 * instance.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 充值卡类型画廊的适配器：每一项就是调用方已建好的那个 TextView。
 */
public class ChannelTextAdapter extends BaseAdapter {

	private final ArrayList<TextView> views;

	public ChannelTextAdapter(Context context, ArrayList<TextView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, because each item already is its own view and reusing one would
		// put it at two positions.
		return views.get(position);
	}
}
