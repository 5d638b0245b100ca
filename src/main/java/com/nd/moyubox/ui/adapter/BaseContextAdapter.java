/*
 * Subclasses get context and inflater as protected fields, but must still implement getCount,
 * getItem, getItemId and getView themselves.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * 列表适配器的基类：保存 Context 和由它得到的 LayoutInflater。
 */
public abstract class BaseContextAdapter extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;

	public BaseContextAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
}
