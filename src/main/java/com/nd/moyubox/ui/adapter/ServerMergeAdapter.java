/*
 * Lists server-merge records as two text lines per row, in_asinfo and out_asinfo, using a
 * ServerMergeHolder kept in each row's tag. getMergeItem is the one access path shared by getItem
 * and getView, and it returns null when no list is set. setItems only swaps the list, so callers
 * must call notifyDataSetChanged for the view to refresh.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ToolServerMerge;

import java.util.List;

public class ServerMergeAdapter extends BaseAdapter{
	
	/** 上下文*/
	private Context context = null;
	
	/** 合服信息列表*/
	private List<ToolServerMerge> items = null;
	
	public ServerMergeAdapter(Context context, List<ToolServerMerge> items) {
		this.context = context;
		this.items = items;
	}
	
	public void setItems(List<ToolServerMerge> items){
		this.items = items;
	}
	

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getMergeItem(position);
	}
	
	/** 获取指定项*/
	public ToolServerMerge getMergeItem(int position){
		// Returns null when the list is unset; an out-of-range position still throws from
		// List.get.
		return this.items != null ? this.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServerMergeHolder holder = null;
		if(convertView == null){
			holder = new ServerMergeHolder();
			// Inflated without a parent, so layout parameters on the layout's root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.tool_listview_servermerge_item, null);
			
			holder.inAsView = (TextView)convertView.findViewById(R.id.server_merge_info_in);
			holder.outAsView = (TextView)convertView.findViewById(R.id.server_merge_info_out);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ServerMergeHolder)convertView.getTag();
		}
		
		ToolServerMerge mergeItem = getMergeItem(position);
		// Covers getMergeItem's null result when no list is set.
		if(mergeItem != null){
			holder.inAsView.setText(mergeItem.in_asinfo);
			holder.outAsView.setText(mergeItem.out_asinfo);
		}

		return convertView;
	}
	
	private static class ServerMergeHolder {
		/** 被合服区服*/
		TextView inAsView;
		
		/** 合服区服*/
		TextView outAsView;

	}

}
