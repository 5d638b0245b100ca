/*
 * Fills the slide menu with one row per MenuEntity, showing its name and a badge when that entry
 * has something pending. The badge count comes from a different source for each function code.
 * Codes 8000 and 8002 read app-wide state, and 8001 reads an unread count from the chat record
 * database.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.MenuEntity;
import com.nd.moyubox.utils.db.ChatRecordDao;

import java.util.ArrayList;

public class MenuAdapter extends BaseContextAdapter
{
	ChatRecordDao	helper	= new ChatRecordDao();
	ArrayList<MenuEntity>	menus;

	public MenuAdapter(Context context, ArrayList<MenuEntity> menus)
	{
		super(context);
		this.menus = menus;
	}

	public void setMenus(ArrayList<MenuEntity> menus)
	{
		this.menus = menus;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return menus != null ? menus.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return menus.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = inflater.inflate(R.layout.slider_menu_item, parent, false);
		MenuEntity module = menus.get(position);
		TextView title = ViewUtil.findView(convertView, R.id.tv_title);
		// Code 8009 gets a highlight color; every other row is set back to white, since rows are
		// recycled.
		if(module.functionCode == 8009){
			title.setTextColor(Color.parseColor("#f5e138"));
		}else
			title.setTextColor(Color.parseColor("#ffffff"));
		title.setText(menus.get(position).functionName);
		// The function code is kept as the title's tag, so a click handler can tell rows apart
		// without using the position.
		title.setTag(module.functionCode);
		TextView tag = ViewUtil.findView(convertView, R.id.tv_tag);
		// The -1 stays for codes that have no count, which keeps their badge hidden.
		int count = -1;
		switch (module.functionCode)
		{
			case 8000:
				count = CommonApplication.getInstance().retryCount;
				break;
			case 8001:
				count = helper.countUnread(context, null, null, -1);
				break;
			case 8002:
				count = CommonApplication.getInstance().mode;
				break;
			default:
				break;
		}
		// Only a positive count shows the badge; 0 or -1 hide it with GONE, so it takes no space.
		if (count > 0)
			tag.setVisibility(View.VISIBLE);
		else
			tag.setVisibility(View.GONE);
		return convertView;
	}
}
