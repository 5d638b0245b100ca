/*
 * Builds one row showing a comment's text with emoji, an optional image grid and a nested list of
 * replies. Both constructors inflate the same layout in initView. The first constructor also binds
 * the item it is given, while the attribute constructor leaves binding to a later bindData call.
 * bindData can be called again to reuse the row, because it clears the reply list and removes the
 * previous image grid before adding new ones. Each reply row is built in code by
 * createCommentView, with a divider under every reply except the last.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.R;
import com.nd.moyubox.model.MyCommentModel.MessageCommentItem;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.emoji.EmojiManager;

import java.util.ArrayList;
import java.util.List;

public class MyCommentComponent extends LinearLayout {
	private AbsListView.LayoutParams layoutParams;
	private TextView twitterText;
	private LinearLayout contentLayout;
	private MessageCommentItem commentItem;
	private DisplayImageOptions listener;
	private ImageContainerGrid imageExhibitView;
	private Context context;
	private LinearLayout commentList;
	private RelativeLayout mRelativeLayout;
	
	public MyCommentComponent(Context context, MessageCommentItem commentItem,
			DisplayImageOptions listener) {
		super(context);
		this.commentItem = commentItem;
		this.context = context;
		this.listener = listener;
		initView();
	}

	public MyCommentComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Inflates mycomment_item without a parent and hides the divider and top message area. Data is
	 * bound only when the constructor supplied an item, and the inflated view is added to this
	 * layout afterward.
	 */
	private void initView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.mycomment_item, null);
		((ImageView) view.findViewById(R.id.line)).setVisibility(View.GONE);
		twitterText = (TextView) view.findViewById(R.id.tvcmt);
		contentLayout = (LinearLayout) view.findViewById(R.id.top);
		commentList = (LinearLayout) view.findViewById(R.id.ly_commentlist);
		mRelativeLayout = (RelativeLayout) view.findViewById(R.id.topmsg);
		mRelativeLayout.setVisibility(View.GONE);
		if (commentItem != null) {
			bindData(commentItem);
		}
		addView(view);

		// AbsListView params let the row sit directly in a list, and the 20 px top padding
		// separates rows.
		layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.FILL_PARENT);
		setPadding(0, 20, 0, 0);
		setLayoutParams(layoutParams);
	}

	/**
	 * Replaces whatever was shown before. Clearing commentList and removing the old
	 * imageExhibitView first keeps repeated binds from stacking grids or replies.
	 */
	public void bindData(MessageCommentItem commentItem) {
		this.commentItem = commentItem;

		commentList.removeAllViews();

		if (imageExhibitView != null) {
			contentLayout.removeView(imageExhibitView);
		}

		// A null or empty attach list leaves no grid. Otherwise the grid receives a new list
		// holding the attachments, so later changes to commentItem.attach don't reach it.
		if ((commentItem.attach != null) && (commentItem.attach.size() != 0)) {
			List<String> images = new ArrayList<String>();
			
			images.addAll(commentItem.attach);
			
			imageExhibitView = new ImageContainerGrid(context, images,
					false);
			contentLayout.addView(imageExhibitView);
		}

		// With no replies, the list area is hidden entirely rather than left as empty padded
		// space.
		if ((commentItem.comment != null) && (commentItem.comment.size() != 0)) {
			addCommentViews();
			commentList.setVisibility(View.VISIBLE);

		} else
			commentList.setVisibility(View.GONE);

		Spannable span = EmojiManager.getInstance().toSpannable(context, commentItem.twitter);
		twitterText.setText(span);
	}

	private void addCommentViews() {
		this.commentList.setPadding(16, 16, 16, 16);

		// For three replies, indices 0 and 1 get a divider and index 2 does not, since showLine is
		// false only when i equals size minus one.
		for (int i = 0; i < this.commentItem.comment.size(); i++) {
			if (i == this.commentItem.comment.size() - 1) {

				this.commentList.addView(createCommentView(
						this.commentItem.comment.get(i).name,
						this.commentItem.comment.get(i).comment,
						this.commentItem.comment.get(i).ukey,
						this.commentItem.comment.get(i).time, false));
			} else {
				this.commentList.addView(createCommentView(
						this.commentItem.comment.get(i).name,
						this.commentItem.comment.get(i).comment,
						this.commentItem.comment.get(i).ukey,
						this.commentItem.comment.get(i).time, true));
			}
		}
	}

	private LinearLayout createCommentView(String name, String comment,
			String ukey, String time, boolean showLine) {
		LinearLayout commentLinearLayout = new LinearLayout(context);
		commentLinearLayout.setOrientation(LinearLayout.VERTICAL);
		TextView tvName = new TextView(context);
		TextView tvComment = new TextView(context);
		tvName.setTextSize(13);
		tvComment.setTextSize(13);
		Spannable span;
		String diffHour = "";
		// If time is null or not a number, parsing throws, and the label shows an empty time.
		try {
			diffHour = CalendarUtils.formatRelativeTime(Long.parseLong(time));
		} catch (Exception e) {
		}

		// A blank name shows a fixed orange word in place of the blue name. Both branches pass the
		// comment text through the emoji converter.
		if (StringUtils.isBlank(name)) {
			tvName.setText(Html
					.fromHtml("<font color='#E27907'>我      </font><font color='#B5B1B1'>"
							+ diffHour + "</font>:"));
			span = EmojiManager.getInstance().toSpannable(context, comment);
			tvComment.setText(span);
		} else {
			tvName.setText(Html.fromHtml("<font color='#5E65D2'>" + name
					+ "      </font><font color='#B5B1B1'>" + diffHour
					+ "</font>:"));
			span = EmojiManager.getInstance().toSpannable(context, comment);
			tvComment.setText(span);

		}
		tvName.setPadding(4, 3, 0, 0);
		tvComment.setPadding(2, 5, 0, 5);

		commentLinearLayout.addView(tvName);
		commentLinearLayout.addView(tvComment);

		// The divider is a full-width image 1 px high with the drawable as its background.
		if (showLine) {
			ImageView iv = new ImageView(context);
			LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 1);
			iv.setLayoutParams(ivLayoutParams);
			iv.setBackgroundResource(R.drawable.repeat_horizontal_bg2);
			commentLinearLayout.addView(iv);
		}
		return commentLinearLayout;
	}
}
