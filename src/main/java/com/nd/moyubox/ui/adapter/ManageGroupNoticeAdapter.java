/*
 * Lists notice comments, each row showing author, relative time, emoji-rendered content, a reply
 * button and a block of reply lines rebuilt on every bind. Clicks leave through
 * OnNoticeActionListener: the reply button through a NoticeClickListener bound to its comment, and
 * each reply line through a ChildClickListener that reads the reply from the line's tag.
 * updateComments swaps the list and refreshes.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ManageGroupNoticeComment;
import com.nd.moyubox.model.ManageGroupNoticeComment.ManageGroupNoticeCommentChild;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.emoji.EmojiManager;

import java.util.List;

public class ManageGroupNoticeAdapter extends BaseContextAdapter {

	private List<ManageGroupNoticeComment> comments;
	public interface OnNoticeActionListener {
		public void onCommentClick(ManageGroupNoticeComment msg);
		public void onChildClick(ManageGroupNoticeCommentChild msg);
	}

	/**
	 * Package-private so NoticeClickListener and ChildClickListener can read it when a click
	 * happens.
	 */
	OnNoticeActionListener listener;
	
	public ManageGroupNoticeAdapter(Context context, List<ManageGroupNoticeComment> comments, OnNoticeActionListener listener) {
		super(context);
		this.comments = comments;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public synchronized void updateComments(List<ManageGroupNoticeComment> comments) {
		// A null list is ignored and the current rows stay.
		if (comments != null) {
			this.comments = comments;
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.item_manage_group_notice_detail, parent, false);
		}
		
		ManageGroupNoticeComment comment = comments.get(position);
		((TextView)ViewUtil.findView(view, R.id.tv_notice_creater)).setText(comment.roler);
		((TextView)ViewUtil.findView(view, R.id.tv_notice_time)).setText(CalendarUtils.formatRelativeTime(comment.stime));
		((TextView)ViewUtil.findView(view, R.id.tv_content)).setText(EmojiManager.getInstance().toSpannable(context, comment.content));
		
		// A new listener on each bind ties the button to this row's comment, replacing the one
		// from the view's earlier use.
		ViewUtil.findView(view, R.id.tv_notice_reply).setOnClickListener(new NoticeClickListener(this, comment));
		
		LinearLayout layoutReply = (LinearLayout)ViewUtil.findView(view, R.id.layout_reply);
		// Reply lines are rebuilt on each bind, so a recycled row's old lines are dropped first.
		layoutReply.removeAllViews();
		if (comment.reply != null && comment.reply.size() != 0) {
			layoutReply.setVisibility(View.VISIBLE);
			
			for(ManageGroupNoticeCommentChild child : comment.reply) {
				TextView tvContent = new TextView(context);
				SpannableString mSpan = null;
				// Without a replyer the line reads roler:content and only the roler prefix is
				// coloured.
				if (child.replyer == null || child.replyer.length() == 0) {
					String sIn = child.roler + ":" + child.content;
					mSpan = EmojiManager.getInstance().toSpannable(context, sIn);
					int nFrom1 = 0;
					int nTo1 = child.roler.length();
					mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#335185")), nFrom1, nTo1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					String sIn = child.roler + "回复" +  child.replyer + ":" + child.content;
					mSpan = EmojiManager.getInstance().toSpannable(context, sIn);
					int nFrom1 = 0;
					int nTo1 = child.roler.length();
					// Skips the two characters of 回复: for roler abc and replyer xy the text is
					// abc回复xy:..., giving coloured spans 0 to 3 and 5 to 7.
					int nFrom2 = nTo1 + 2;
					int nTo2 = child.replyer.length() + nFrom2;
					
					mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#335185")), nFrom1, nTo1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#335185")), nFrom2, nTo2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				tvContent.setText(mSpan);
				// ChildClickListener reads this tag on click to know which reply was tapped.
				tvContent.setTag(child);
				
				layoutReply.addView(tvContent);
				
				tvContent.setOnClickListener(new ChildClickListener(this));
			}
		} else {
			layoutReply.setVisibility(View.GONE);
		}
		
		return view;
	}

}
