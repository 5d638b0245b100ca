/*
 * Shows one row per message item and keeps a MessageViewHolder in each row's tag, so a recycled
 * row is only rebound. Each bind sets the sender name with a relative time and loads the avatar
 * under the app's static URL prefix. It also attaches an avatar click that opens the sender's
 * profile, and shows either the item's twitter text or its first attached image.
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
import com.nd.moyubox.model.MyMessageModel;
import com.nd.moyubox.ui.widget.CircleImageView;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.emoji.EmojiManager;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {
	Context context;
	/**
	 * Display options used for both the avatar and picture loads.
	 */
	private DisplayImageOptions imageLoader;
	private List<MyMessageModel.MyMessageItem> messages;

	public MyMessageAdapter(Context context, List<MyMessageModel.MyMessageItem> messages, DisplayImageOptions imageOptions) {
		this.context = context;
		this.messages = messages;
		this.imageLoader = imageOptions;
	}

	public int getCount() {
		// messages must not be null, because no empty fallback exists here.
		return this.messages.size();
	}

	public Object getItem(int position) {
		return this.messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.myremainlist_item, null);
			MessageViewHolder holder = new MessageViewHolder(convertView);
			// The holder is made once per inflated row and reused through the tag, while bind runs
			// on every getView call.
			holder.bind(this.messages.get(position));
			convertView.setTag(holder);
		} else {
			MessageViewHolder holder = (MessageViewHolder) convertView.getTag();
			holder.bind(this.messages.get(position));
		}
		return convertView;
	}

	class MessageViewHolder {
		// outer adapter, reached by the avatar click listener
		final MyMessageAdapter owner = MyMessageAdapter.this;
		public TextView contentView;
		public CircleImageView avatarView;
		public TextView nameView;
		public TextView msgView;
		public ImageView picView;

		public MessageViewHolder(View row) {
			nameView = (TextView) row.findViewById(R.id.tv_up_opname);
			contentView = (TextView) row.findViewById(R.id.tv_up_tcontent);
			msgView = (TextView) row.findViewById(R.id.msg);
			avatarView = (CircleImageView) row.findViewById(R.id.iv_up_avtar);
			picView = (ImageView) row.findViewById(R.id.tv_up_pcontent);
		}

		public void bind(MyMessageModel.MyMessageItem item) {
			// If time is not a parseable long, the exception is swallowed and k stays empty, so
			// the name is followed only by a newline.
			String k = "";
			try {
				k = CalendarUtils.formatRelativeTime(Long.parseLong(item.time));
			} catch (Exception e) {
			}
			nameView.setText(item.name + "\n" + k);
			ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl + item.avtar, this.avatarView,
					MyMessageAdapter.this.imageLoader);
			// The listener is recreated on each bind, so a recycled avatar opens the current
			// item's sender.
			avatarView.setOnClickListener(new MessageAvatarClickListener(this, item));
			this.msgView.setText(item.msg);
			// With no attachments the text shows and the picture hides, and the return skips the
			// image branch. Both branches set both visibilities, because a recycled row may still
			// be in the other mode.
			if ((item.attach == null) || (item.attach.size() == 0)) {
				contentView.setVisibility(View.VISIBLE);
				picView.setVisibility(View.GONE);
				contentView.setText(EmojiManager.getInstance().toSpannable(MyMessageAdapter.this.context, item.twitter));
				return;
			}
			// 显示图片
			contentView.setVisibility(View.GONE);
			this.picView.setVisibility(View.VISIBLE);
			// Only the first attachment is displayed, however many there are.
			ImageLoader.getInstance().displayImage(
					CommonApplication.getInstance().getAppLoading().staticurl + item.attach.get(0), picView,
					MyMessageAdapter.this.imageLoader);
		}
	}
}
