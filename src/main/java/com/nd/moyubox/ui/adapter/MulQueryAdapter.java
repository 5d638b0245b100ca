/*
 * Lists selectable attribute filters. Each row has a check dot, a title and two range bounds taken
 * from the item's body text. The title comes from rankname for a RankAttr or initname for an
 * InitAttr, and other subtypes leave it unchanged.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.MagicBeastConfig.BaseAttr;
import com.nd.moyubox.model.MagicBeastConfig.InitAttr;
import com.nd.moyubox.model.MagicBeastConfig.RankAttr;

import java.util.List;

public class MulQueryAdapter<T extends BaseAttr> extends BaseContextAdapter {

	private List<T> items;

	public MulQueryAdapter(Context context, List<T> items) {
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
			ret = inflater.inflate(R.layout.item_mb_query_mul, parent, false);
		}
		// An exception in any step is caught, so the remaining steps are skipped for this row and
		// the view is still returned.
		try {
			ImageView iv0 = (ImageView) ViewUtil.findView(ret, R.id.iv0);
			TextView tv_title = (TextView) ViewUtil.findView(ret,
					R.id.tv_title);
			TextView tv_arg1 = (TextView) ViewUtil.findView(ret, R.id.tv_arg1);
			TextView tv_arg2 = (TextView) ViewUtil.findView(ret, R.id.tv_arg2);
			BaseAttr item = items.get(position);
			String bodyStr = item.body;
			// A body such as "10-50" splits into 10 and 50. A null body, or one without a dash,
			// shows 0 and an upper bound of 300 when id is 0 and 99 otherwise.
			if (bodyStr != null && bodyStr.contains("-")) {
				tv_arg1.setText(bodyStr.split("-")[0]);
				tv_arg2.setText(bodyStr.split("-")[1]);
			} else {
				tv_arg1.setText("0");
				tv_arg2.setText(item.id==0?"300":"99");
			}
			if (item.isCheck) {
				iv0.setImageResource(R.drawable.icon_point_selected);
			} else {
				iv0.setImageResource(R.drawable.icon_point_normal);
			}
			if (item instanceof RankAttr) {
				tv_title.setText(((RankAttr) item).rankname);
			}  else if (item instanceof InitAttr) {
				tv_title.setText(((InitAttr) item).initname);
			}
		} catch (Exception e) {

		}
		return ret;
	}

}
