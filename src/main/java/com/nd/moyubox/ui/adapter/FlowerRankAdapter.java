/*
 * List adapter for a flower ranking in which each row is a FlowerRankSlideView wrapping the
 * inflated item layout. getView fills in the name, a message chosen by rankType, a medal for ranks
 * 1 to 3 and an avatar loaded through Universal Image Loader, then attaches profile and send click
 * listeners. The adapter is also the slide listener of every row it creates. It tracks the row
 * last reported with status 2 in slideView and closes it when another row slides;
 * FlowerRankSendListener closes that row before acting.
 */
package com.nd.moyubox.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.FlowerRank;
import com.nd.moyubox.ui.widget.FlowerRankSlideView;
import com.nd.moyubox.ui.widget.RoundImageView;

import java.util.List;

public class FlowerRankAdapter extends BaseAdapter implements
		FlowerRankSlideView.OnSlideListener {
	private List<FlowerRank> rankList = null;
	Activity activity;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	/**
	 * Values 1, 2 or 3 pick the message template in getView; any other value leaves the message
	 * view untouched.
	 */
	private int rankType;

	@Override
	public Object getItem(int position) {
		return getRank(position);
	}

	public FlowerRankAdapter(Activity activity, List<FlowerRank> rankList,
			int rankType) {
		this.activity = activity;
		this.rankList = rankList;
		this.rankType = rankType;
		inflater = LayoutInflater.from(activity);
		// Shared by all rows: a placeholder while loading, a broken image on failure or empty URI,
		// cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pic_default)
				.showImageOnFail(R.drawable.pic_break)
				.showImageForEmptyUri(R.drawable.pic_break).cacheInMemory()
				.cacheOnDisk(true).build();
	}

	public int getCount() {
		return rankList.size();
	}

	public FlowerRank getRank(int position) {
		return rankList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		RankViewHolder holder;
		// The cast holds because this adapter only returns FlowerRankSlideView rows, which come
		// back as convert views.
		FlowerRankSlideView slideView = (FlowerRankSlideView) convertView;

		if (slideView == null) {
			View itemView = inflater.inflate(R.layout.flower_rank_item, null);
			slideView = new FlowerRankSlideView(activity);
			slideView.setContentView(itemView);

			holder = new RankViewHolder(slideView);
			slideView.setOnSlideListener(this);
			slideView.setTag(holder);
		} else {
			holder = (RankViewHolder) slideView.getTag();
		}

		FlowerRank rank = rankList.get(position);
		// Each rank keeps a reference to the row now showing it, and the row is closed so a
		// recycled view is not left slid for a new rank.
		rank.slideView = slideView;
		rank.slideView.close();

		holder.nameView.setText(rank.getName());
		// At most one of these three branches runs; with any other rankType a recycled row keeps
		// its earlier text.
		if (rankType == 1) {
			holder.msgView
					.setText(Html
							.fromHtml("拥有鲜花<font color='#F68200'>" + rank.number
									+ "</font>朵"));
		}
		if (rankType == 2) {
			holder.msgView
					.setText(Html
							.fromHtml("累计赠送与TA鲜花<font color='#F68200'>"
									+ rank.number + "</font>朵"));
		}
		if (rankType == 3) {
			holder.msgView
					.setText(Html
							.fromHtml("累计赠送您鲜花<font color='#F68200'>"
									+ rank.number + "</font>朵"));
		}
		// Ranks 1 to 3 show their medal drawable; every other rank hides the icon with GONE, so it
		// takes no space.
		if (rank.getRank() == 1 || rank.getRank() == 2 || rank.getRank() == 3) {
			holder.rankIcon.setVisibility(View.VISIBLE);
			if (rank.getRank() == 1) {
				holder.rankIcon
						.setBackgroundResource(R.drawable.flower_rank_top1);
			}
			if (rank.getRank() == 2) {
				holder.rankIcon
						.setBackgroundResource(R.drawable.flower_rank_top2);
			}
			if (rank.getRank() == 3) {
				holder.rankIcon
						.setBackgroundResource(R.drawable.flower_rank_top3);
			}
		} else {
			holder.rankIcon.setVisibility(View.GONE);
		}
		
		holder.headView.setBorderWidth(4);
		// The avatar URL is the app loading staticurl followed by the rank's avatar path, so
		// getAppLoading must be non-null here.
		ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl +rank.getAvtar(),
				holder.headView, imageOptions);
		// New listeners are created on every bind, so they hold the rank now shown rather than the
		// one a recycled row held before.
		holder.headView.setOnClickListener(new FlowerRankProfileListener(this, rank));
		holder.holder.setOnClickListener(new FlowerRankSendListener(this, rank));
		return slideView;
	}

	private static class RankViewHolder {
		private RoundImageView headView;
		private TextView nameView;
		private TextView msgView;
		private ImageView rankIcon;
		private ViewGroup holder;

		RankViewHolder(View view) {
			headView = (RoundImageView) view.findViewById(R.id.flower_user_head);
			nameView = (TextView) view.findViewById(R.id.flower_user_name);
			msgView = (TextView) view.findViewById(R.id.flower_user_msg);
			rankIcon = (ImageView) view.findViewById(R.id.flower_user_rank);
			holder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}

	/**
	 * Swaps in the new list reference and redraws; the list must be non-null because getCount
	 * calls size on it.
	 */
	public void setRankList(List<FlowerRank> rankList) {
		this.rankList = rankList;
		notifyDataSetChanged();
	}

	/**
	 * Row last reported with status 2 in onSlide; FlowerRankSendListener reads it.
	 */
	FlowerRankSlideView slideView;

	@Override
	public void onSlide(View view, int status) {
		if (slideView != null && slideView != view) {
			slideView.close();
		}
		if (status == 2) {
			slideView = (FlowerRankSlideView) view;
		}
	}
}
