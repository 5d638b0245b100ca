/*
 * Lists search results, each with a selection dot, a name, an owner line and either a loaded
 * avatar or a fixed group icon. Each getView reuses the row's SearchResultViewHolder from its tag
 * and rebinds it. The position is passed along so the holder can compare it with selectedPosition.
 * The avatar base URL is read once, at construction, from the app's loading data.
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
import com.nd.moyubox.model.SearchResultModel;
import com.nd.moyubox.ui.widget.CircleImageView;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	
	private List<SearchResultModel> items;
	private Context context;
	private DisplayImageOptions displayOptions;
	/**
	 * A value of -1 means no row is selected.
	 */
	private int selectedPosition =-1;
	private boolean showAvatars;
	private String avatarBaseUrl ;
	class SearchResultViewHolder{
		public CircleImageView avatar;
		public ImageView selectedIcon;
		public TextView titleView;
		public TextView infoView;
		public SearchResultViewHolder(View view) {
			avatar =  (CircleImageView) view.findViewById(R.id.img_ave);
			selectedIcon = (ImageView) view.findViewById(R.id.img_selecte);
			titleView = (TextView) view.findViewById(R.id.tv_name);
			infoView = (TextView) view.findViewById(R.id.tv_content);
		}
		
		public void bind(SearchResultModel item,int position){
			// The row matching selectedPosition gets the selected dot and every other row gets the
			// normal one, so recycled rows never keep an old mark.
			if (selectedPosition == position){
				selectedIcon.setBackgroundResource(R.drawable.icon_point_selected);
			}else{
				selectedIcon.setBackgroundResource(R.drawable.icon_point_normal);
			}
			titleView.setText(item.name);
			if(item.owner == null){
				infoView.setText("");
			}else{
				infoView.setText(item.owner);
			}
				infoView.setText(item.owner);
			// With avatars on, the image URL is avatarBaseUrl followed by item.imgUrl; with them
			// off, every row shows the same group icon.
			if(showAvatars){
				ImageLoader.getInstance().displayImage(avatarBaseUrl+item.imgUrl, avatar, displayOptions);
				
			}else{
				avatar.setImageResource(R.drawable.icon_group_daf);
			}
		}
		
	}
	public SearchResultAdapter(List<SearchResultModel> items, Context context,DisplayImageOptions displayOptions,boolean showAvatar){
		this.items = items;
		this.context = context;
		this.displayOptions = displayOptions;
		this.showAvatars = showAvatar;
		this.avatarBaseUrl = CommonApplication.getInstance().getAppLoading().staticurl;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Ids come from the model, not the position, so an id stays with its item when the list
		// changes.
		return items.get(pos).id;
	}
	
	/**
	 * Only stores the value, and rows change on the next redraw; callers need notifyDataSetChanged
	 * to see the change at once.
	 */
	public void setSelectedPosition(int position){
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View vi = view;
		if(view==null){
			LayoutInflater inflater = LayoutInflater.from(context);
			vi = inflater.inflate(R.layout.activity_search_result_item,null);
			SearchResultViewHolder viewHolder =  new SearchResultViewHolder(vi);
			viewHolder.bind(items.get(position),position);
			vi.setTag(viewHolder);
		}else{
			SearchResultViewHolder viewHolder =  (SearchResultViewHolder) view.getTag();
			viewHolder.bind(items.get(position),position);
		}
		
		return vi;
	}

}
