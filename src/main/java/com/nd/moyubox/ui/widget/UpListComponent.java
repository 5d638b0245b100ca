/*
 * Shows a vertical list of users, one inflated weibo_uplist_item row per WeiboUpItem, each with a
 * round avatar and the user's name above a relative time. setItems rebuilds the rows and bindItem
 * fills each one. Tapping an avatar opens that user's personal page through UIProxy, using the
 * ukey stored as the avatar's tag. Avatars come from the shared ImageLoader, at the application's
 * static URL prefix plus the item's avatar path.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.WeiboUpModel.WeiboUpItem;
import com.nd.moyubox.utils.CalendarUtils;

import java.util.List;

public class UpListComponent extends LinearLayout {

	private LinearLayout.LayoutParams layoutParams;
	
	private List<WeiboUpItem> items;
	private LayoutInflater inflater;
	Context context;

	public UpListComponent(Context context,DisplayImageOptions options) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init();
	}
	
	public UpListComponent(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init();
	}

	private void init(){
		setOrientation(LinearLayout.VERTICAL);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	}

	public void setItems(List<WeiboUpItem> items){
		// Old rows are dropped first, so each call replaces the list, and a null list leaves it
		// empty.
		this.removeAllViews();
		this.items = items;
		if(this.items==null){
			return;
		}
		for(int i=0;i<items.size();i++){
			View view = inflater.inflate(R.layout.weibo_uplist_item,null);
			WeiboUpItem item = items.get(i);
			bindItem(item,view);
			addView(view);
		}
	}
	
	private void bindItem(WeiboUpItem item,View view){
		
		TextView oprateName = (TextView)view.findViewById(R.id.tv_up_opname);
		
		CircleImageView iv_avtar = (CircleImageView)view.findViewById(R.id.iv_up_avtar);
		
		// The key rides on the view tag so the click handler can read it back; a null key makes
		// the tap do nothing.
		iv_avtar.setTag(item.ukey);
		
		iv_avtar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String ukey = (String)v.getTag();
				if(ukey!=null)
				UIProxy.openPersionalUI(ukey,null);
			}
		});
		
		try{
			// If time is missing or not a number, parsing throws and only the name is shown.
			long time = Long.parseLong(item.time);
			String ftime = CalendarUtils.formatRelativeTime(time);
			oprateName.setText(item.name+"\n"+ftime);
		}catch(Exception ex){
			oprateName.setText(item.name);
		}
		
		ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl+item.avtar,
				iv_avtar, options);
	}
	
	private DisplayImageOptions options;
	
}
