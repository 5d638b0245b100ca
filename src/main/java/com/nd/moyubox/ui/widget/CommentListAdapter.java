/*
 * Backs a ListView of comments, each row showing the comment plus its replies, which are built as
 * TextViews at bind time. The adapter keeps one list: addComment puts new comments at the top,
 * addComments appends a batch, addReply attaches a reply to its parent by id, and clear empties
 * it. Clicks on a row's reply button or on a single reply go through listener classes. Those
 * listeners read this list through the holder's outer reference and post a Message to the handler
 * passed at construction.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.MGAdviceCommentModel;
import com.nd.moyubox.model.MGAdviceCommentReplyModel;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.DensityUtils;
import com.nd.moyubox.utils.StringUtils;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {
    /**
     * Package-visible so the click listeners can read the comment at a clicked position; the
     * positions they capture at bind time index into this list.
     */
    ArrayList<MGAdviceCommentModel> comments;
    private Context context;
    /**
     * Receives one Message per click from CommentReplyClickListener or ReplyItemClickListener,
     * with arg1, arg2 and obj filled by those listeners.
     */
    Handler handler;

    public CommentListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        comments = new ArrayList<MGAdviceCommentModel>();
    }

    /**
     * A null batch is ignored and causes no redraw.
     */
    public void addComments(ArrayList<MGAdviceCommentModel> datas) {
        if (datas != null) {
            comments.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        comments.clear();
        notifyDataSetChanged();
    }

    class CommentViewHolder {
        // lets the click listeners reach the adapter
        final CommentListAdapter outer = CommentListAdapter.this;
        public TextView nameView;
        public TextView timeView;
        public TextView replyButton;
        public TextView contentView;
        public LinearLayout replyContainer;
        public ImageView divider;

        public CommentViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tvname);
            timeView = (TextView) view.findViewById(R.id.tvtime);
            replyButton = (TextView) view.findViewById(R.id.tvcm);
            contentView = (TextView) view.findViewById(R.id.tv0);
            replyContainer = (LinearLayout) view.findViewById(R.id.linearLayout0);
            divider = (ImageView) view.findViewById(R.id.iv0);
        }

        /**
         * A new click listener is attached on every bind, so a recycled row reports the position
         * it now shows rather than the one it was first built for.
         */
        public void bind(final int position) {
            timeView.setText(CalendarUtils.formatRelativeTime(comments.get(position).stime));
            contentView.setText(comments.get(position).content);
            nameView.setText(comments.get(position).roler);
            replyButton.setOnClickListener(new CommentReplyClickListener(this, position));
            if (comments.get(position).reply.size() > 0) {
                bindReplies(position);
                replyContainer.setVisibility(View.VISIBLE);
            } else {
                replyContainer.setVisibility(View.GONE);
            }
            // Only the last row hides its divider: with 3 comments, position 2 gets GONE while
            // positions 0 and 1 show it.
            if (comments.size() - 1 == position) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        private void bindReplies(int position) {
            // Rows are recycled, so reply views added for an earlier comment must be removed
            // before this comment's replies are rebuilt.
            replyContainer.removeAllViews();
            for (int i = 0; i < comments.get(position).reply.size(); i++) {
                MGAdviceCommentReplyModel replyComment = comments.get(position).reply.get(i);
                TextView replyView = new TextView(context);
                replyView.setText(formatReply(replyComment.roler, replyComment.replyer));
                replyView.append(" ");
                replyView.append(replyComment.content);
                replyView.setBackgroundResource(R.drawable.lightgray_select);
                replyView.setTextColor(context.getResources().getColor(R.color.black));
                replyView.setTextSize(DensityUtils.px2sp(context, DensityUtils.dipToPx(context, 13)));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = DensityUtils.dipToPx(context, 6);
                lp.topMargin = DensityUtils.dipToPx(context, 6);
                // The reply model rides on the view tag so ReplyItemClickListener can read the
                // clicked reply's id and author without indexing into the reply list.
                replyView.setTag(replyComment);
                replyView.setOnClickListener(new ReplyItemClickListener(this, position));
                replyContainer.addView(replyView);
            }
            if (position == 0) {
                replyContainer.setVisibility(View.GONE);
            } else {
                replyContainer.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Builds colored HTML: with a non-blank replyer the text reads roler, then 回复, then
         * replyer with a colon, in alternating colors; otherwise it is just roler with a colon.
         */
        private Spanned formatReply(String roler, String replyer) {
            if (!StringUtils.isBlank(replyer)) {
                String text = "<font color=" + "'#2E65D2'" + ">" + roler + "</font>" + "<font color=" + "'#0c0f14'" + ">" + "回复" + "</font>" + "<font color=" + "'#2E65D2'" + ">" + replyer
                        + ":" + "</font>";
                return Html.fromHtml(text);
            } else {
                String text = "<font color=" + "'#2E65D2'" + ">" + roler + ":" + "</font>";
                return Html.fromHtml(text);
            }
        }
    }

    /**
     * Inserting at index 0 shifts every existing position by one; the redraw rebinds rows, which
     * replaces the listeners and refreshes their captured positions.
     */
    public void addComment(MGAdviceCommentModel comment) {
        comments.add(0, comment);
        notifyDataSetChanged();
    }

    /**
     * Only the first comment whose id equals the reply's pid receives it. If none matches, the
     * reply is dropped, yet the list still redraws.
     */
    public void addReply(MGAdviceCommentReplyModel reply) {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).id == reply.pid) {
                comments.get(i).reply.add(reply);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the id of the bottom-most comment, or 0 when the list is empty.
     */
    public int getLastId() {
        if (comments.size() == 0)
            return 0;
        return comments.get(comments.size() - 1).id;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the comment model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.widget_mg_comment, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }
}
