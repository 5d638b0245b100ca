/*
 * Lists query arguments by title and reports through HasDataListener whether the current list has
 * entries. setQueryArgs stores a non-null list, tells the listener true for a non-empty list and
 * false for an empty one, then refreshes the rows.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.QueryArgs;

import java.util.ArrayList;

public class QueryArgsAdapter extends BaseContextAdapter {

	private ArrayList<QueryArgs> queryArgs;

	public QueryArgsAdapter(Context context, ArrayList<QueryArgs> queryArgs) {
		super(context);
		this.queryArgs = queryArgs;
	}

	@Override
	public int getCount() {
		if (queryArgs != null) {
			return queryArgs.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return queryArgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setQueryArgs(ArrayList<QueryArgs> queryArgs) {
		// A null argument leaves the previous list in place and neither notifies the listener nor
		// refreshes.
		if (queryArgs != null) {
			this.queryArgs = queryArgs;
			if (listener != null) {
				if (queryArgs.size() > 0) {
					listener.onHasDataChanged(true);
				} else {
					listener.onHasDataChanged(false);
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = convertView;
		if (ret == null) {
			ret = inflater.inflate(R.layout.item_mb_query_args, parent, false);
		}
		try {
			TextView tv_title = (TextView) ViewUtil.findView(ret,
					R.id.tv_title);
			tv_title.setText(queryArgs.get(position).getTitle());
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * Optional. While it is null, setQueryArgs skips the has-data callback.
	 */
	HasDataListener listener;

	public HasDataListener getListener() {
		return listener;
	}

	public void setListener(HasDataListener listener) {
		this.listener = listener;
	}

	public interface HasDataListener {
		public void onHasDataChanged(boolean hasData);
	}

}
