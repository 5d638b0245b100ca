/*
 * Shows forum posts as a list, one list_bbs_item row per BBSItem. getView inflates a row once and
 * stores a BbsViewHolder as its tag, and on every call, new or recycled, the holder binds the item
 * at that position. Pinned posts show only their title in a separate layout. Other posts show
 * title, description, reply count, time and an optional thumbnail loaded through Universal Image
 * Loader with the options given to the constructor.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.R;
import com.nd.moyubox.model.BBSItem;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.config.ImageUrls;

import java.util.List;

public class BbsAdapter extends BaseAdapter {
	private List<BBSItem> items;
	public Context context;

	private DisplayImageOptions imageConfig;

	public BbsAdapter(Context context, List<BBSItem> items,
			DisplayImageOptions imageConfig) {
		this.context = context;
		this.items = items;
		this.imageConfig = imageConfig;
	}

	@Override
	public int getCount() {
		// The list must not be null here, since size() is called on it directly.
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
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_bbs_item,
					null);
			BbsViewHolder holder = new BbsViewHolder(view);
			holder.bind(items.get(position));
			view.setTag(holder);
		} else {
			view = convertView;
			BbsViewHolder holder = (BbsViewHolder) view.getTag();
			holder.bind(items.get(position));
		}
		return view;
	}

	class BbsViewHolder {
		private TextView titleView;
		private TextView contentView;
		private TextView commitView;
		private TextView timeView;
		private TextView topTitleView;
		private LinearLayout noTopLayout;
		private LinearLayout topLayout;
		private ImageView imageView;

		public BbsViewHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.tv_title);
			contentView = (TextView) view.findViewById(R.id.content_item);
			commitView = (TextView) view.findViewById(R.id.tv_commit);
			timeView = (TextView) view.findViewById(R.id.tv_time);
			topTitleView = (TextView) view.findViewById(R.id.tv_toptitle);
			noTopLayout = (LinearLayout) view.findViewById(R.id.ly_notop);
			topLayout = (LinearLayout) view.findViewById(R.id.ly_istop);
			imageView = (ImageView) view.findViewById(R.id.img);
		}

		public void bind(BBSItem item) {
			// Both layouts' visibility is set on every bind, so a recycled row flips correctly
			// between pinned and normal in either direction.
			if (item.istop == 1) {
				noTopLayout.setVisibility(View.GONE);
				topLayout.setVisibility(View.VISIBLE);
				topTitleView.setText(item.title);
			} else {
				noTopLayout.setVisibility(View.VISIBLE);
				topLayout.setVisibility(View.GONE);
				titleView.setText(item.title);
				contentView.setText(item.descs);
				// String.valueOf hands setText text, so a numeric reply count is not taken as a
				// resource id.
				commitView.setText(String.valueOf(item.replys));
				timeView.setText(item.addtime);

				// When the URL is blank the thumbnail is hidden, so a recycled row does not keep
				// an earlier post's image visible. Otherwise the small-size URL from ImageUrls is
				// loaded into it.
				if (!StringUtils.isBlank(item.imgurl)) {
					String imageurl = ImageUrls.getAutoImageSmallUrl(item.imgurl);
					ImageLoader.getInstance().displayImage(imageurl, imageView, imageConfig);
					imageView.setVisibility(View.VISIBLE);
				} else {
					imageView.setVisibility(View.GONE);
				}
			}
		}
	}

}
