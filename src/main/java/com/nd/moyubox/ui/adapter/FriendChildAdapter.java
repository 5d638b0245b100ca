/*
 * List adapter for friends that reuses each row through a view holder kept in the view's tag.
 * Binding shows the remark if one is set and the name otherwise, plus the signature and an avatar
 * loaded from the app loading staticurl prefix.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.FriendChild;
import com.nd.moyubox.ui.widget.CircleImageView;
import com.nd.moyubox.utils.StringUtils;

import java.util.List;

/**
 * 
 * @描述：好友列表adapter
 */
public class FriendChildAdapter extends BaseAdapter {
	private Context context;
	private List<FriendChild> friends;
	private DisplayImageOptions imageOptions;

	/**
	 * 当前位置的好友
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public Object getItem(int position) {
		return getFriend(position);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param friends
	 *            二级好友
	 */
	public FriendChildAdapter(Context context, List<FriendChild> friends) {
		super();
		this.context = context;
		this.friends = friends;
		// Avatar options: default image while loading, broken image on error or empty URI, cached
		// in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pic_default)
				.showImageOnFail(R.drawable.pic_break)
				.showImageForEmptyUri(R.drawable.pic_break).cacheInMemory()
				.cacheOnDisk(true).build();
	}

	/**
	 * 当前好友
	 * 
	 * @param position
	 */
	public FriendChild getFriend(int position) {
		return friends.get(position);
	}

	/**
	 * 好友列表子项视图
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Holder views are looked up once when the row is inflated and are fetched from the tag on
		// reuse.
		final FriendViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.friend_child_item, null);
			holder = new FriendViewHolder();

			holder.avatarView = (CircleImageView) convertView
					.findViewById(R.id.img_avtar);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.childText);

			holder.onlineView = (TextView) convertView
					.findViewById(R.id.tv_online);
			// The online label is hidden once at creation, and nothing in this adapter shows it
			// again.
			holder.onlineView.setVisibility(View.GONE);

			holder.signView = (TextView) convertView.findViewById(R.id.tv_sign);

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.childCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}

		FriendChild friend = getFriend(position);

		// The name view's tag stores the friend's ukey and is rewritten on every bind, so a
		// recycled row never keeps the old one.
		holder.nameView.setTag(friend.ukey);
		// A non-blank marks wins over name, judged by StringUtils.isBlank; marks "Ann" shows Ann,
		// while marks of only spaces shows name.
		holder.nameView
				.setText(StringUtils.isBlank(friend.marks) ? friend.name
						: friend.marks);
		holder.signView.setText(friend.sign);

		// 显示头像
		ImageLoader.getInstance()
				.displayImage(
						CommonApplication.getInstance().getAppLoading().staticurl
								+ friend.avtar,
						holder.avatarView, imageOptions);

		return convertView;
	}

	private class FriendViewHolder {
		public CircleImageView avatarView;
		public TextView nameView;
		public TextView signView;
		public TextView onlineView;
		public CheckBox checkBox;
	}

	@Override
	public int getCount() {
		// friends must be non-null; an empty list gives an empty view.
		return friends.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
