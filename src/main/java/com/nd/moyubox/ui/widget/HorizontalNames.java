/*
 * Shows name tags in one row and keeps a parallel nameList of NamesModel entries, which getNames
 * and getStrNames read back.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.NamesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行可横向滚动的 @好友 名字，每个名字一个标签，可删除的标签点一下就移除。
 */
public class HorizontalNames extends LinearLayout {

	ArrayList<NamesModel> nameList = new ArrayList<NamesModel>();
	LinearLayout nameLayout;

	public HorizontalNames(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.widget_horizontal_name, this, true);
		nameLayout = (LinearLayout) findViewById(R.id.hn_names);
	}

	/**
	 * Replaces the shown names; each of them can be removed again.
	 */
	public void setNames(List<NamesModel> names) {
		// The list and the views are cleared together so each model's index still matches its
		// tag's position.
		nameList.clear();
		nameLayout.removeAllViews();
		for (NamesModel name : names) {
			add(name.name, name.ukey, true);
		}
	}

	/**
	 * @param removable true lets a tap on the name remove it
	 */
	public void add(String name, String ukey, boolean removable) {
		// Each call adds a new model, so the same ukey added twice appears twice.
		NamesModel model = new NamesModel();
		model.name = name;
		model.ukey = ukey;
		nameList.add(model);

		TextView nameView = new TextView(getContext());
		nameView.setText(name);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		nameView.setBackgroundResource(R.color.widgets_name_bg);
		// The padding is 6 dp: at density 2 that is 12 px on the sides, 6 px top and bottom, and a
		// 12 px gap to the next tag.
		int padding = (int) (6 * getResources().getDisplayMetrics().density);
		nameView.setPadding(padding, padding / 2, padding, padding / 2);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.rightMargin = padding;
		if (removable) {
			nameView.setOnClickListener(new HorizontalNamesRemoveListener(this, nameView));
		}
		nameLayout.addView(nameView, params);
	}

	public List<NamesModel> getNames() {
		// Returns the backing list itself, so changes a caller makes alter what getStrNames
		// produces.
		return nameList;
	}

	/**
	 * @return the ukeys joined by commas, e.g. "a1,b2"
	 */
	public String getStrNames() {
		// An empty list gives an empty string; a comma goes only between entries.
		StringBuilder builder = new StringBuilder();
		for (NamesModel model : nameList) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(model.ukey);
		}
		return builder.toString();
	}
}
