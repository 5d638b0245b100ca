/*
 * Shows each army member as a list row, pairing an avatar loaded through the shared ImageLoader
 * with a rank-labelled title rendered from HTML. The member list is held by reference, and
 * setMembers swaps it and notifies so getCount and getView read the new list. A null list shows as
 * empty.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.R;
import com.nd.moyubox.model.ArmyMember;
import com.nd.moyubox.utils.config.ImageUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装战队成员的列表适配器
 */
public class ArmyMemberAdapter extends BaseContextAdapter{

	private List<ArmyMember> members;
	  /**
	   * Built once in the constructor and reused for every row: the default avatar drawable shows
	   * while loading, for an empty URI and on failure, and images are cached in memory and on
	   * disc.
	   */
	  private DisplayImageOptions avatarOptions;
	
	public ArmyMemberAdapter(Context ctx, ArrayList<ArmyMember> members){
		super(ctx);
		this.members = members;
		  avatarOptions = new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.icon_avatar_daf)
	        .showImageForEmptyUri(R.drawable.icon_avatar_daf)
	        .showImageOnFail(R.drawable.icon_avatar_daf)
	        .cacheInMemory().cacheOnDisc().build();
	}
	
	@Override
	public int getCount() {
		return members != null ? members.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the reference rather than copying the list, then notifies so the list redraws from
	 * the new data.
	 */
	public void setMembers(ArrayList<ArmyMember> members){
		this.members = members;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a view is inflated only when none is passed in, so the avatar and
		// title below must be set on every call.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.chatlist_simply_member_item, parent, false);
		}
		ArmyMember member = members.get(position);
		ImageView ivIcon = (ImageView)ViewUtil.findView(convertView, R.id.iv_avatar);
		ImageLoader.getInstance().displayImage(ImageUrls.prependStaticUrl(member.avtar), ivIcon, avatarOptions);
		TextView tvTitle = (TextView)ViewUtil.findView(convertView,R.id.tv_title);
		tvTitle.setText(Html.fromHtml(buildTitle(member)));
		return convertView;
	}

	/**
	 * Picks the label by rank and the shown name from marks when non-empty, else name. For
	 * example, rank 990 with empty marks and name "A" gives the 副团长 label followed by "A". Any
	 * rank other than 1000, 990 or 980 falls to 团员.
	 */
	private String buildTitle(ArmyMember member){
		StringBuffer sb = new StringBuffer();
		String name;
		if(member.rank == 1000 ){
			name = (member.marks != null && !"".equals(member.marks)) ? member.marks : member.name ;
			sb.append("<font color='#f72323'>[团长] </font>").append(name);
		}else if(member.rank == 990 || member.rank == 980){
			name = (member.marks != null && !"".equals(member.marks)) ?  member.marks : member.name ;
			sb.append("<font color='#894c15'>[副团长] </font>").append(name);
		}else{
			name = (member.marks != null && !"".equals(member.marks)) ?  member.marks : member.name ;
			sb.append("<font color='#6a543f'>[团员] </font>").append(name);
		}
		return  sb.toString();
	}
}
