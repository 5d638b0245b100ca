/*
 * Serves two fixed views, the function bar and the content container, and returns the same
 * instances on every getView call regardless of convertView.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.moyubox.ui.widget.WeiboContainer3Page;
import com.nd.moyubox.ui.widget.WeiboFunctionBar;

/**
 * 微博详情列表的两行：第 0 行是功能栏（转发、评论、赞），第 1 行是三页内容容器。
 */
public class WeiboDetailAdapter extends BaseAdapter {

	private final View[] rows;

	public WeiboDetailAdapter(Context context, WeiboFunctionBar functionBar, WeiboContainer3Page container) {
		// Array order sets list order: functionBar is at position 0 and container at position 1.
		rows = new View[] { functionBar, container };
	}

	@Override
	public int getCount() {
		return rows.length;
	}

	@Override
	public Object getItem(int position) {
		return rows[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each row has its own type, so the list never hands one row's view to the other.
	 */
	@Override
	public int getViewTypeCount() {
		return rows.length;
	}

	@Override
	public int getItemViewType(int position) {
		// The position doubles as the view type, giving types 0 and 1 within the count of 2.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return rows[position];
	}
}
