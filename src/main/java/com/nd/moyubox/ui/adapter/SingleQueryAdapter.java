/*
 * Lists single-choice query options. Each row is a check dot showing whether the item's isCheck is
 * set, plus the option's name. Rows are inflated once per recycled view and refilled on every
 * getView call.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.MagicBeastConfig.SingleQuery;

import java.util.List;

public class SingleQueryAdapter<T extends SingleQuery> extends
		BaseContextAdapter {

	private List<T> items;

	public SingleQueryAdapter(Context context, List<T> items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = convertView;
		if (ret == null) {
			ret = inflater
					.inflate(R.layout.item_mb_query_single, parent, false);
		}
		// Any exception while looking up views or reading the item is caught, and the view is
		// returned as far as it was filled.
		try {
			ImageView iv0 = (ImageView) ViewUtil.findView(ret, R.id.iv0);
			TextView tv_title = (TextView) ViewUtil.findView(ret,
					R.id.tv_title);
			T item = items.get(position);
			// Both branches set an image, so a recycled row never keeps the previous option's
			// selection mark.
			if (item.isCheck) {
				iv0.setImageResource(R.drawable.icon_point_selected);
			} else {
				iv0.setImageResource(R.drawable.icon_point_normal);
			}
			tv_title.setText(item.name);
		} catch (Exception e) {

		}
		return ret;
	}

}
