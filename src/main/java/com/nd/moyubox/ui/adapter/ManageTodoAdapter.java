/*
 * Lists a manager's to-do entries, each marked by its stype with an icon and a background color,
 * plus a read icon once its status is non-zero. Rows are inflated once per recycled view and
 * filled directly in getView through ViewUtil.findView. The time label acts as a date header. The
 * first row shows its stime, or 今天 when stime equals the current time formatted as yy-MM-dd. Later
 * rows show the label only when their stime differs from the previous row's.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ManageGroupMyTODOListBrief;
import com.nd.moyubox.utils.CalendarUtils;

import java.util.ArrayList;

public class ManageTodoAdapter extends BaseContextAdapter {
	/**
	 * Indexed in step with icons and readIcons: stype 1, 2 and 3 use index 0, 1 and 2.
	 */
	private int[] levelColors = new int[] { Color.parseColor("#841D1E"),
			Color.parseColor("#85500C"), Color.parseColor("#0E6835") };
	// 0举报 1建议 2问卷
	private int[] icons = new int[] { R.drawable.icon_mg_report,
			R.drawable.icon_mg_advice, R.drawable.icon_mg_vote };
	private int[] readIcons = new int[] { R.drawable.icon_mg_report_read,
			R.drawable.icon_mg_advice_read, R.drawable.icon_mg_vote_read };
	private ArrayList<ManageGroupMyTODOListBrief> items;

	public ManageTodoAdapter(Context context,
			ArrayList<ManageGroupMyTODOListBrief> items) {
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

	public void setItems(ArrayList<ManageGroupMyTODOListBrief> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = convertView;
		if (ret == null) {
			ret = inflater
					.inflate(R.layout.item_manage_group_todo_item, parent,
							false);
		}
		ManageGroupMyTODOListBrief item = items.get(position);
		int tempColor;
		int icon;
		int readIcon = 0;
		// An unknown stype falls back to the index-0 color and icon. It never gets a read icon,
		// because readIcon stays 0 and the transparent drawable is used.
		switch (item.stype) {
		case 1:
			tempColor = levelColors[0];
			icon = icons[0];
			if (item.status != 0) {
				readIcon = readIcons[0];
			}
			break;
		case 2:
			tempColor = levelColors[1];
			icon = icons[1];
			if (item.status != 0) {
				readIcon = readIcons[1];
			}
			break;
		case 3:
			tempColor = levelColors[2];
			icon = icons[2];
			if (item.status != 0) {
				readIcon = readIcons[2];
			}
			break;

		default:
			tempColor = levelColors[0];
			icon = icons[0];
			break;
		}
		((ImageView) ViewUtil.findView(ret, R.id.iv_icon))
				.setImageResource(icon);
		ViewUtil.findView(ret, R.id.ll_content).setBackgroundColor(tempColor);
		TextView tv_time = (TextView) ViewUtil.findView(ret, R.id.tv_time);
		TextView title = (TextView) ViewUtil.findView(ret, R.id.tv_title);
		ImageView iv_isread = (ImageView) ViewUtil.findView(ret,
				R.id.iv_isread);

		if (position == 0) {
			// 第一条判断是否是今天
			String nowString = CalendarUtils.formatMillis("yy-MM-dd",
					System.currentTimeMillis());
			tv_time.setVisibility(View.VISIBLE);
			tv_time.setText(nowString.equals(item.stime) ? "今天" : item.stime);
		} else {
			// 其他的比较，时间不同时才显示时间
			if (item.stime != null
					&& item.stime.equals(items.get(position - 1).stime)) {
				tv_time.setVisibility(View.GONE);
				tv_time.setText(item.stime);
			} else {
				tv_time.setVisibility(View.VISIBLE);
				tv_time.setText(item.stime);
			}
		}
		// The transparent drawable is set instead of leaving the image alone, so a recycled row
		// that showed a read icon does not keep it.
		if (readIcon != 0) {
			iv_isread.setImageResource(readIcon);
		} else {
			iv_isread.setImageResource(R.drawable.transparent);
		}
		title.setText(item.title);
		return ret;
	}

}
