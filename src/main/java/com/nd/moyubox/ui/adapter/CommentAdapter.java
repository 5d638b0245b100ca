/*
 * Binds news comments to rows that show the publisher, the time, the content with emoji and links,
 * and a stacked list of the comment's replies. A tap on a row's reply label goes through
 * ReplyClickListener. That listener stores the comment's id and publisher in replyId and
 * replyPublisher, then calls OnReplyListener, so those fields always hold the last comment picked
 * for reply.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.NewsComment;
import com.nd.moyubox.ui.misc.TextLinkHelper;
import com.nd.moyubox.utils.emoji.EmojiManager;

import java.util.ArrayList;

public class CommentAdapter extends BaseContextAdapter {
	
	public interface OnReplyListener{
		public void onReply(int id, String publisher);
	}
	
	ArrayList<NewsComment> comments;
	/**
	 * Resolved value of R.color.orange, written as its integer into the font tag that colors each
	 * reply's publisher.
	 */
	private int orangeColor = 0;
	/**
	 * Id of the comment last tapped for reply, set through setReplyId. It stays zero until the
	 * first tap.
	 */
	public int replyId;
	public String replyPublisher;
	OnReplyListener listener;

	public CommentAdapter(Context context, ArrayList<NewsComment> comments,
			OnReplyListener listener) {
		super(context);
		orangeColor = context.getResources().getColor(R.color.orange);
		this.listener = listener;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows show until setComments supplies one.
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
	
	public void setComments(ArrayList<NewsComment> comments){
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.news_comment_floor, parent, false);
		}
		final NewsComment c = comments.get(position);
		TextView tv_title = (TextView)ViewUtil.findView(convertView, R.id.tv_title);
		tv_title.setText(comments.get(position).publisher != null && !"".equals(c.publisher) ? c.publisher : "");
		
		TextView time_tv = (TextView) ViewUtil.findView(convertView, R.id.tv_time);
		time_tv.setText(c.ctime);
		
		TextView reply_tv = (TextView) ViewUtil.findView(convertView, R.id.tv_reply);
		// Each bind creates a new listener holding this position, so a recycled row replies to the
		// comment it shows now.
		reply_tv.setOnClickListener(new ReplyClickListener(this, position));

		TextView test_tv = (TextView) ViewUtil.findView(convertView, R.id.tv_content);
		
		test_tv.setText(EmojiManager.getInstance().toSpannable(context, c.content != null && !"".equals(c.content) ? c.content : ""));
		TextLinkHelper.linkify(test_tv);
		
		LinearLayout ll = (LinearLayout) ViewUtil.findView(convertView, R.id.ll_reply_display);
		// A recycled row still holds the reply views of its previous comment, so they are cleared
		// before the current replies are added.
		ll.removeAllViews();
		if(c.replist == null || c.replist.size() == 0){
			ll.setVisibility(View.GONE);
		}else{
			ll.setVisibility(View.VISIBLE);
			for(NewsComment.Reply reply: c.replist){
				TextView replYtv = new TextView(context);
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				llp.gravity = Gravity.CENTER_VERTICAL;
				replYtv.setLayoutParams(llp);
				replYtv.setTextSize(17);
				// Each reply line is the publisher in orange, a full-width colon, then the content
				// with emoji spans and links. Null or empty content shows as nothing after the
				// colon.
				replYtv.setText(Html.fromHtml("<font color='"+ orangeColor +"'>"+ reply.publisher +"</font>"));
				replYtv.append("：");
				replYtv.append(EmojiManager.getInstance().toSpannable(context, reply.content != null && !"".equals(reply.content) ? reply.content : ""));
				TextLinkHelper.linkify(replYtv);
				
				ll.addView(replYtv);
			}
		}
		
		return convertView;
	}

	public int getReplyId() {
		return replyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}
}
