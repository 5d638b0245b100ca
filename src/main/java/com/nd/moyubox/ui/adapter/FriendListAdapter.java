/*
 * Fills conversation rows for a list: each ChatAbsItem supplies an avatar, a title, a relative
 * time, a tips marker and a one-line abstract. The constructor builds one image-option set per
 * conversation kind, each with its own placeholder for loading, empty URL and failure, and each
 * cached in memory and on disc. getView picks an option set by ttype and picks how to render the
 * abstract by ttype and mtype, with buildAbstract turning JSON payloads into readable text.
 * setItems swaps the list and refreshes the view.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ChatAbsItem;
import com.nd.moyubox.ui.widget.CircleImageView;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.config.ImageUrls;
import com.nd.moyubox.utils.emoji.EmojiManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * 类说明：好友列表
 */
public class FriendListAdapter extends BaseContextAdapter {
	private DisplayImageOptions avatarOptions;// 头像的图片显示参数
	private DisplayImageOptions groupOptions;// 群的图片显示参数
	private DisplayImageOptions armyOptions;
	private DisplayImageOptions publicOptions;
	private DisplayImageOptions noticeOptions;
	private DisplayImageOptions flowerOptions;
	/**
	 * Kept by reference; a null list counts as empty in getCount.
	 */
	private ArrayList<ChatAbsItem> items;

	public FriendListAdapter(Context context, ArrayList<ChatAbsItem> items) {
		super(context);
		this.items = items;
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_avatar_daf).showImageForEmptyUri(R.drawable.icon_avatar_daf)
				.showImageOnFail(R.drawable.icon_avatar_daf).cacheInMemory().cacheOnDisc().build();
		groupOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_group_daf).showImageForEmptyUri(R.drawable.icon_group_daf)
				.showImageOnFail(R.drawable.icon_group_daf).cacheInMemory().cacheOnDisc().build();
		armyOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_army_daf).showImageForEmptyUri(R.drawable.icon_army_daf)
				.showImageOnFail(R.drawable.icon_army_daf).cacheInMemory().cacheOnDisc().build();
		publicOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_public_daf).showImageForEmptyUri(R.drawable.icon_public_daf)
				.showImageOnFail(R.drawable.icon_public_daf).cacheInMemory().cacheOnDisc().build();
		noticeOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_notice_daf).showImageForEmptyUri(R.drawable.icon_notice_daf)
				.showImageOnFail(R.drawable.icon_notice_daf).cacheInMemory().cacheOnDisc().build();
		flowerOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_flower_daf).showImageForEmptyUri(R.drawable.icon_flower_daf)
				.showImageOnFail(R.drawable.icon_flower_daf).cacheInMemory().cacheOnDisc().build();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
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
		View view = convertView;
		// Recycled rows are reused, so every field below is rewritten to keep nothing from the
		// row's earlier item.
		if (view == null) {
			view = inflater.inflate(R.layout.friend_item, parent, false);
		}

		ChatAbsItem item = items.get(position);

		CircleImageView ivAvatar = (CircleImageView) ViewUtil.findView(view, R.id.iv_avatar);
		// 按会话类型选择默认头像
		switch (item.ttype) {
		// ttype only changes the placeholder; every case loads avatarRes with the static URL
		// prefix.
		case 0:
			ImageLoader.getInstance().displayImage(ImageUrls.prependStaticUrl(item.avatarRes), ivAvatar, avatarOptions);

			break;
		case 1:
			ImageLoader.getInstance().displayImage(ImageUrls.prependStaticUrl(item.avatarRes), ivAvatar, groupOptions);
			break;
		case 2:
			ImageLoader.getInstance().displayImage(ImageUrls.prependStaticUrl(item.avatarRes), ivAvatar, armyOptions);
			break;
		case 3:
			ImageLoader.getInstance().displayImage(ImageUrls.prependStaticUrl(item.avatarRes), ivAvatar, noticeOptions);
			break;
		case 4:
			ImageLoader.getInstance().displayImage(ImageUrls.prependStaticUrl(item.avatarRes), ivAvatar, publicOptions);
			break;
		case 5:

			ImageLoader.getInstance().displayImage(ImageUrls.prependStaticUrl(item.avatarRes), ivAvatar, flowerOptions);
			break;

		// Any ttype outside 0 to 5 uses the same options as ttype 4.
		default:
			ImageLoader.getInstance().displayImage(ImageUrls.prependStaticUrl(item.avatarRes), ivAvatar, publicOptions);
			break;
		}

		TextView tvTitle = (TextView) ViewUtil.findView(view, R.id.tv_title);
		tvTitle.setText(item.target_name);

		((TextView) ViewUtil.findView(view, R.id.tv_time)).setText(CalendarUtils.formatRelativeTime(item.time));

		// A positive tag shows the tips marker; zero or negative hides it, which also resets a
		// recycled row.
		if (item.tag > 0) {
			ViewUtil.findView(view, R.id.iv_tips).setVisibility(View.VISIBLE);
		} else {
			ViewUtil.findView(view, R.id.iv_tips).setVisibility(View.GONE);
		}

		((TextView) ViewUtil.findView(view, R.id.tv_abs)).setText("");
		
		
		
		// The abstract was cleared just above, so if anything below throws, the row shows an empty
		// abstract rather than the previous item's text.
		try {
			// ttype 3 is checked first, so a ttype 3 row goes through buildAbstract even when its
			// mtype is 3.
			if (item.ttype == 3) {
				((TextView) ViewUtil.findView(view, R.id.tv_abs)).setText(EmojiManager.getInstance().toSpannable(context, buildAbstract(item)));
			}
			else if (item.mtype == 3) 	{
				// For mtype 3, abs holds a JSON array and the first element's title is shown; an
				// empty array leaves the text cleared, and a missing title or a non-object first
				// element throws into the catch, also leaving it cleared.
				JSONArray json_data = new JSONArray(item.abs);
				if (json_data.length() > 0 ){
					((TextView) ViewUtil.findView(view, R.id.tv_abs)).setText(json_data.optJSONObject(0).getString("title"));
				}
				
			}  else {
				((TextView) ViewUtil.findView(view, R.id.tv_abs)).setText(EmojiManager.getInstance().toSpannable(context, item.abs));
			}
		} catch (Exception e) {

		}

		return view;
	}
	
	/**
	 * Replaces the list reference and redraws; later changes to the passed list show up on the
	 * next redraw.
	 */
	public void setItems(ArrayList<ChatAbsItem> items){
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Builds ttype 3 abstracts by mtype: 10, 11, 12, 14 and 17 pass abs through with null as
	 * empty, while 13, 15, 16 and 18 parse abs as a JSON object and assemble text from its fields.
	 */
	private String buildAbstract(ChatAbsItem item) {
		StringBuffer buf = new StringBuffer();
		try {

			switch (item.mtype) {
			case 10:
				buf.append(item.abs != null ? item.abs : "");
				break;
			case 11:
				buf.append(item.abs != null ? item.abs : "");
				break;
			case 12:
				buf.append(item.abs != null ? item.abs : "");
				break;
			case 13:// 请求加入群 显示为 昵称+请求加入+组名
				// For example, abs {"name":"A","gname":"G"} yields A请求加入G群组; optString turns a
				// missing key into an empty part.
				JSONObject reqJoinGpJson = new JSONObject(item.abs);
				buf.append(reqJoinGpJson.optString("name")).append("请求加入").append(reqJoinGpJson.optString("gname")).append("群组");
				break;
			case 16: // 请求加好友 昵称+希望加你为好友
				JSONObject requestAddJson = new JSONObject(item.abs);
				buf.append(requestAddJson.optString("name")).append("希望加你为好友。");
				break;
			case 14:
				buf.append(item.abs != null ? item.abs : "");
				break;
			case 15: // 反馈 反馈结果：result值
				JSONObject replyJson = new JSONObject(item.abs);
				buf.append("反馈内容：").append("反馈结果：").append(replyJson.optString("result"));
				break;
				
			case 17:

				buf.append(item.abs != null ? item.abs : "");
				break;
				
			case 18: // 显示标题

				JSONObject replyNews1 = new JSONObject(item.abs);
				// Without a title key the abstract is empty.
				buf.append((replyNews1 != null && replyNews1.has("title")) ? replyNews1.optString("title") : "");
				break;

			default:
				buf.append(item.abs);
				break;
			}
		} catch (Exception e) {
			buf.append(item.abs == null ? "" : item.abs);
		}

		return buf.toString();
	}

}
