/*
 * Renders a social feed. Each row shows the author name, the post text converted for emoji and
 * linkified, a relative time, an image grid of attachments and a round avatar loaded from the
 * app's staticurl plus the item's avtar path. Rows are recycled through a ViewHolder in the tag,
 * and the ImageContainerGrid is created once per inflated row and refilled with setUrls on each
 * bind. Each bind attaches new WeiboBarListener and AvatarClickListener instances for the current
 * item. The activity, context and legacyDevice fields are package-private so those listeners can
 * read them.
 */
package com.nd.moyubox.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.WeiboListItem;
import com.nd.moyubox.ui.misc.TextLinkHelper;
import com.nd.moyubox.ui.widget.CircleImageView;
import com.nd.moyubox.ui.widget.ImageContainerGrid;
import com.nd.moyubox.ui.widget.WeiboFunctionBar;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.emoji.EmojiManager;

import java.util.ArrayList;
import java.util.List;

public class WeiboAdapter extends BaseAdapter {

    /**
     * True below API 11 (Honeycomb); WeiboBarListener then starts activities directly from context
     * instead of through IntentUtil.
     */
    boolean legacyDevice = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

	/**
	 * Used by WeiboBarListener for IntentUtil.startActivity; context is used for plain starts,
	 * event tracking and casts.
	 */
	Activity activity;

    private List<WeiboListItem> items;

    Context context;

    /**
     * Passed to each row's function bar on every bind.
     */
    private Handler handler;

    private DisplayImageOptions displayOptions;

	@Override
	public Object getItem(int position) {
		return getWeiboItem(position);
	}
	
	public WeiboAdapter(Context context, List<WeiboListItem> list, Activity activity, Handler handler){
		this.activity = activity;
		items = list;
		this.context = context;
		this.handler = handler;
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default)
		.showImageForEmptyUri(R.drawable.pic_break)
		.showImageOnFail(R.drawable.pic_break)
		.cacheInMemory().cacheOnDisc().build();
	}
	
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
	    if(convertView == null){
	        convertView = LayoutInflater.from(context).inflate(R.layout.weibo_main_item, null);
	        holder = new ViewHolder();
	        holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
	        holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
	        holder.twitterView = (TextView) convertView.findViewById(R.id.tv_title);
	        holder.avatarView = (CircleImageView) convertView.findViewById(R.id.img_avtar);
	        holder.container = (LinearLayout)convertView.findViewById(R.id.layout0);
            // Created once per inflated row with an empty list; setUrls later swaps in each item's
            // attachments.
            holder.imageGrid = new ImageContainerGrid(context, new ArrayList(),false);
            holder.container.addView(holder.imageGrid);
            convertView.setTag(holder);
	    }else{
	        holder = (ViewHolder) convertView.getTag();
	    }

	    // The function bar is found with findViewById on each bind, not stored in the holder, and
	    // is then given the handler.
	    WeiboFunctionBar functionBar = (WeiboFunctionBar) convertView.findViewById(R.id.funbar);
	    functionBar.setHandler(handler);
	    
	    WeiboListItem weiboItem = getWeiboItem(position);
	    holder.nameView.setText(weiboItem.name);
	    holder.twitterView.setText(EmojiManager.getInstance().toSpannable(context, weiboItem.twitter));
	    
	    TextLinkHelper.linkify(holder.twitterView);
	    holder.timeView.setText(
	            CalendarUtils.formatRelativeTime(Long.valueOf(weiboItem.time)));
	    holder.imageGrid.setUrls(weiboItem.attach);
	    // The staticurl prefix and avtar are joined with no separator added between them.
	    ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl+weiboItem.avtar, holder.avatarView, displayOptions);
        // New listeners on each bind make a recycled row act on its current item, not the one it
        // showed before.
        functionBar.setFunctionClick(new WeiboBarListener(this, weiboItem, functionBar));
        
	    functionBar.bindItem(weiboItem);
	    holder.avatarView.setOnClickListener(new AvatarClickListener(this, weiboItem));

		return convertView;
	}

	@Override
	public int getCount() {
		// The list given to the constructor must be non-null.
		return items.size();
	}
	
	public WeiboListItem getWeiboItem(int position){
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private class ViewHolder{
        LinearLayout container;
        TextView nameView;
        CircleImageView avatarView;
        TextView twitterView;
        TextView timeView;
        ImageContainerGrid imageGrid;
	}
	
}
