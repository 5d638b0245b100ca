/*
 * Adapts the comment list to MyCommentComponent rows: a recycled row of that type is rebound to
 * the current item, and otherwise a new component is built with the shared image options.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.moyubox.model.MyCommentModel.MessageCommentItem;
import com.nd.moyubox.ui.widget.MyCommentComponent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * “我的评论”列表：每一行是一个 MyCommentComponent，复用的行重新绑定当前项。
 */
public class MyCommentAdapter extends BaseContextAdapter {

	private final List<MessageCommentItem> items;
	private final DisplayImageOptions imageOptions;

	public MyCommentAdapter(Context context, List<MessageCommentItem> items, DisplayImageOptions imageOptions) {
		super(context);
		this.items = items;
		this.imageOptions = imageOptions;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The instanceof check also rejects a null convertView, so the first pass builds new rows.
		if (convertView instanceof MyCommentComponent) {
			((MyCommentComponent) convertView).bindData(items.get(position));
			return convertView;
		}
		// imageOptions is passed only when a row is built; bindData receives just the item.
		return new MyCommentComponent(context, items.get(position), imageOptions);
	}
}
