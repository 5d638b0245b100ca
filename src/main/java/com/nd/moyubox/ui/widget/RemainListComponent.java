/*
 * Vertical list of message rows built all at once, one inflated myuplist_item view per item,
 * rather than through an adapter. The constructor that takes items and image options adds a row
 * for each item. The attribute constructor has no items, so it adds no rows. bindItem fills each
 * row with the name and an avatar loaded through the shared ImageLoader, using the app's static
 * URL prefix.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.MyMessageModel.MyMessageItem;
import com.nd.moyubox.utils.StringUtils;

import java.util.List;

public class RemainListComponent extends LinearLayout {
	private Context context;
	private DisplayImageOptions imageLoader;
	private LinearLayout.LayoutParams layoutParams;
	
	private LayoutInflater inflater;
	/**
	 * Set only by the first constructor and null otherwise, which addItemViews checks.
	 */
	private List<MyMessageItem> items;
	
	public RemainListComponent(Context context, List<MyMessageItem> items, DisplayImageOptions imageLoader) {
		super(context);
		this.context = context;
		this.items = items;
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(context);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1100);
		initList();
	}
	
	public RemainListComponent(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initList();
	}
	
	private void initList(){
		setOrientation(LinearLayout.VERTICAL);
		addItemViews();
	}
	
	private void addItemViews(){
		// Adds one bound row per item; no rows when there are no items.
		if (items == null) {
			return;
		}
		for (MyMessageItem item : items) {
			View view = inflater.inflate(R.layout.myuplist_item, null);
			bindItem(item, view);
			addView(view);
		}
	}
	
	/**
	 * A blank twitter value selects the picture branch, and any other value shows the text. The
	 * two views are toggled so that exactly one is visible. Both image loads use staticurl plus
	 * item.avtar.
	 */
	private void bindItem(MyMessageItem item, View view){
		TextView name = (TextView) view.findViewById(R.id.tv_up_opname);
		TextView content = (TextView) view.findViewById(R.id.tv_up_tcontent);
		ImageView avatar = (ImageView) view.findViewById(R.id.iv_up_avtar);
		ImageView picComent = (ImageView) view.findViewById(R.id.tv_up_pcontent);

		name.setText(item.name);
		ImageLoader.getInstance().displayImage(
				CommonApplication.getInstance().getAppLoading().staticurl + item.avtar,
				avatar,imageLoader);
		
		if(StringUtils.isBlank(item.twitter)){
			content.setVisibility(View.GONE);
			picComent.setVisibility(View.VISIBLE);
			
			ImageLoader.getInstance().displayImage(
					CommonApplication.getInstance().getAppLoading().staticurl + item.avtar,
					picComent,imageLoader);
			
		} else {
			content.setVisibility(View.VISIBLE);
			picComent.setVisibility(View.GONE);
			content.setText(item.twitter);	
		}
		
	}
}
