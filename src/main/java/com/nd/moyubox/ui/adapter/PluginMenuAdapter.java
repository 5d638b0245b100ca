/*
 * Shows plugin menu entries as an icon with a name. Each getView inflates or reuses a row, keeps a
 * PluginViewHolder in its tag and binds the entry at that position. Icons load asynchronously
 * through the shared ImageLoader, using the display options given to the constructor.
 * setSelectedPosition records a position and asks the list to redraw.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.apploging.pluginMenu;

import java.util.List;

public class PluginMenuAdapter extends BaseAdapter {
	private Context context;
	private DisplayImageOptions displayOptions;
	private List<pluginMenu> items;
	/**
	 * A value of -1 means no position has been selected yet.
	 */
	private int selectedPosition =-1;
	class PluginViewHolder {
		private ImageView iconView;
		private TextView label;
		public PluginViewHolder(View view) {
			iconView = (ImageView)view.findViewById(R.id.title);
			label = (TextView)view.findViewById(R.id.bottom);
		}
		
		public void bind(pluginMenu menu){
			// The icon URL is the static base URL from the app's loading data followed by
			// menu.icon, so icon holds a path relative to that base.
			ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl + menu.icon, iconView, displayOptions);
			// A fixed background drawable is set behind the image each time the row is bound.
			iconView.setBackgroundResource(R.drawable.icon_temp);
			label.setText(menu.name);
		}
		
	}
	public PluginMenuAdapter(Context context, List<pluginMenu> items,DisplayImageOptions displayOptions){
		this.context = context;
		this.items = items;
		this.displayOptions = displayOptions;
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
		View view = null;
		if(convertView==null){
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.plugin_item, null);
			PluginViewHolder holder = new PluginViewHolder(view);
			// On a fresh row the holder is bound before it is stored in the tag; a reused row
			// takes its holder back from the tag and rebinds it.
			holder.bind(items.get(position));
			view.setTag(holder);
		}else{
			PluginViewHolder holder = (PluginViewHolder) convertView.getTag();
			holder.bind(items.get(position));
			view = convertView;
		}
		return view;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
		
	}
}
