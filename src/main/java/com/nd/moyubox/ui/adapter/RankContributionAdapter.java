/*
 * Lists group members by contribution rank: each row shows an avatar, a rank badge, a level, a
 * manager label, the member name, and the contribution as a number and a progress bar.
 * updateContributions swaps the list and refreshes. All row binding runs in one try block, so an
 * exception leaves the rest of that row with whatever the view last showed.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ManageGroupContribution;
import com.nd.moyubox.ui.widget.CircleImageView;
import com.nd.moyubox.utils.config.ImageUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** 
 * 类说明：成员排行榜
 */
public class RankContributionAdapter extends BaseContextAdapter {

	private DisplayImageOptions avatarOptions;

	/**
	 * Kept by reference; null counts as empty in getCount.
	 */
	private ArrayList<ManageGroupContribution> contributions;
	
	public RankContributionAdapter(Context context, ArrayList<ManageGroupContribution> contributions) {
		super(context);
		
		this.contributions = contributions;
		
		avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_avatar_daf).showImageForEmptyUri(R.drawable.icon_avatar_daf)
				.showImageOnFail(R.drawable.icon_avatar_daf).cacheInMemory().cacheOnDisc().build();
	}

	@Override
	public int getCount() {
		return contributions != null ? contributions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return contributions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * A null list is ignored and the current rows stay.
	 */
	public synchronized void updateContributions(ArrayList<ManageGroupContribution> contributions) {
		if (contributions != null) {
			this.contributions = contributions;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.item_manage_group_rank_list, parent, false);
		}
		
		ManageGroupContribution contribution = contributions.get(position);
		
		try {
			// With no avatar the recycled view shows the default image.
			CircleImageView ivAvatar = (CircleImageView)ViewUtil.findView(view, R.id.iv_avatar);
			if (contribution.avtar != null) {
				ImageLoader.getInstance().displayImage(ImageUrls.prependStaticUrl(contribution.avtar), ivAvatar, avatarOptions);
			} else {
				ImageLoader.getInstance().displayImage(null, ivAvatar, avatarOptions);
			}
			
			TextView tvRank = (TextView)ViewUtil.findView(view, R.id.tv_rank);
			// Every rank is written as text; only the background changes with its value.
			tvRank.setText(contribution.rank + "");
			
			// Ranks 1 and 2 get their own backgrounds; every other value, 3 and above or 0, shares
			// one.
			switch(contribution.rank) {
			case 1:
				tvRank.setBackgroundResource(R.drawable.bg_manage_group_quanxian_1);
				break;
			case 2:
				tvRank.setBackgroundResource(R.drawable.bg_manage_group_quanxian_2);
				break;
			default:
				tvRank.setBackgroundResource(R.drawable.bg_manage_group_quanxian_o);
				break;
			}
			
			((TextView)ViewUtil.findView(view, R.id.tv_level)).setText("LV" + contribution.lv);
			
			// Only issuper equal to 1 shows the manager label; any other value hides it.
			if (contribution.issuper == 1) {
				((TextView)ViewUtil.findView(view, R.id.tv_manager)).setVisibility(View.VISIBLE);
			} else {
				((TextView)ViewUtil.findView(view, R.id.tv_manager)).setVisibility(View.GONE);
			}
			
			((TextView)ViewUtil.findView(view, R.id.tv_title)).setText(contribution.roler);
			int tmp = 0;
			//设置成员贡献度
			if(contribution.credit>0){//当前拥有为正数
				// Checking lcredit first keeps a zero or negative limit from being divided by;
				// either non-positive value leaves the bar at 0.
				if(contribution.lcredit > 0){//上限为正数
					// Percent of lcredit, truncated toward zero: credit 30 with lcredit 120 gives
					// 25.
					tmp = (int) (((double)contribution.credit*1.0/(double)contribution.lcredit*1.0)*100);
					((ProgressBar)ViewUtil.findView(view, R.id.pb_value)).setProgress(tmp);
				}else{
					((ProgressBar)ViewUtil.findView(view, R.id.pb_value)).setProgress(0);	
				}
			}else{ //当前拥有为负数(或0)
				((ProgressBar)ViewUtil.findView(view, R.id.pb_value)).setProgress(0);
			}
			
			((TextView)ViewUtil.findView(view, R.id.tv_value)).setText(contribution.credit+"");
		} catch(Exception ex) {
			
		}
	
		
		return view;
	}

}
