/*
 * Wraps an XListView inflated from part_chatlist_displayer. The caller supplies the adapter
 * through setAdapter and the list listener through setiXListViewListener, and both are handed
 * straight to the list. Item clicks go to a ChatListItemClickListener built around this view.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.moyubox.R;
import com.nd.moyubox.model.News;
import com.nd.moyubox.ui.adapter.ChatListAdapter;

import java.util.ArrayList;

/**
 * Description : 聊天列表界面<br>
 */
public class ChatListDisplayer extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;
	private XListView listView;
	private ChatListAdapter adapter;
	 XListView.XListViewListener xListListener;

	public interface ItemClickListener {

	}

	private ItemClickListener itemClickListener;

	public ChatListDisplayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ChatListDisplayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ChatListDisplayer(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		View v = inflater.inflate(R.layout.part_chatlist_displayer, this, true);
		listView = (XListView) v.findViewById(R.id.listview);
		listView.setOnItemClickListener(new ChatListItemClickListener(this));
	}

	public ChatListAdapter getAdapter() {
		return (ChatListAdapter) listView.getAdapter();
	}

	/**
	 * Keeps the adapter for refreshData and installs it on the list, so it must be called before
	 * refreshData.
	 */
	public void setAdapter(ChatListAdapter adapter) {
		this.adapter = adapter;
		this.listView.setAdapter(adapter);
	}

	/**
	 * Only notifies the stored adapter and does not read the list argument, so the adapter's data
	 * must already hold the new messages.
	 */
	public void refreshData(ArrayList<News> msgList) {

		adapter.notifyDataSetChanged();
	}

	public void setiXListViewListener(XListView.XListViewListener xListViewListener) {
		listView.setXListViewListener(xListViewListener);
	}

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
