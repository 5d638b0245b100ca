/*
 * Shows one row per UpmeItem with the name, a relative time, the avatar, and either a picture or
 * shortened text. A UpmeViewHolder is kept in each row's tag, so recycled rows are only rebound.
 * Images load through the shared ImageLoader under the app's static URL prefix. Tapping an avatar
 * opens the poster's profile through UpmeAvatarClickListener, which gets its context from the
 * holder's owner.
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
import com.nd.moyubox.model.MyUpmodel;
import com.nd.moyubox.ui.widget.CircleImageView;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.emoji.EmojiManager;

import java.util.List;

public class UpmeAdapter extends BaseAdapter {
    Context context;
    /**
     * Display options shared by the avatar and picture loads.
     */
    private DisplayImageOptions imageLoader;
    private List<MyUpmodel.UpmeItem> upmes;

    public UpmeAdapter(Context ctx, List<MyUpmodel.UpmeItem> upmesList, DisplayImageOptions imageOptions) {
        this.context = ctx;
        this.upmes = upmesList;
        this.imageLoader = imageOptions;
    }

    public int getCount() {
        // upmes must not be null, because no empty fallback exists here.
        return this.upmes.size();
    }

    public Object getItem(int position) {
        return this.upmes.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.myuplist_item, null);
            UpmeViewHolder holder = new UpmeViewHolder(view);
            holder.bind(this.upmes.get(position));
            view.setTag(holder);
            // A new row is bound before its holder is stored in the tag. Both paths bind on every
            // call.
            return view;
        }
        ((UpmeViewHolder) view.getTag()).bind(this.upmes.get(position));
        return view;
    }

    class UpmeViewHolder {
        // outer adapter, reached by the avatar click listener
        final UpmeAdapter owner = UpmeAdapter.this;
        public TextView contentView;
        public CircleImageView avatarView;
        public TextView nameView;
        public ImageView picView;

        public UpmeViewHolder(View row) {
            this.nameView = (TextView) row.findViewById(R.id.tv_up_opname);
            this.contentView = (TextView) row.findViewById(R.id.tv_up_tcontent);
            this.avatarView = (CircleImageView) row.findViewById(R.id.iv_up_avtar);
            this.picView = (ImageView) row.findViewById(R.id.tv_up_pcontent);
        }

        public void bind(MyUpmodel.UpmeItem item) {
            // If time cannot be parsed, the name shows alone instead of as a two-line name and
            // time.
            try {
                long ct = Long.parseLong(item.time);
                String k = CalendarUtils.formatRelativeTime(ct);
                this.nameView.setText(item.name + "\n" + k);
            } catch (Exception e) {
                this.nameView.setText(item.name);
            }
            ImageLoader.getInstance().displayImage(
                    CommonApplication.getInstance().getAppLoading().staticurl + item.avtar, this.avatarView,
                    UpmeAdapter.this.imageLoader);
            // The listener is recreated on each bind, so a recycled avatar opens the current
            // item's profile.
            avatarView.setOnClickListener(new UpmeAvatarClickListener(this, item));
            // A non-blank pic takes priority over text. Both branches set both visibilities, so a
            // recycled row does not keep the other mode.
            if (!StringUtils.isBlank(item.pic)) {
                this.contentView.setVisibility(View.GONE);
                this.picView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(
                        CommonApplication.getInstance().getAppLoading().staticurl + item.pic, this.picView,
                        UpmeAdapter.this.imageLoader);
            } else {
                this.contentView.setVisibility(View.VISIBLE);
                this.picView.setVisibility(View.GONE);
                contentView.setText(EmojiManager.getInstance().toSpannable(UpmeAdapter.this.context, item.twitter));
                // Text longer than 20 characters is cut to its first 20 with "..." appended. For
                // example, a 25-character text shows 20 characters plus "...", while exactly 20
                // stays whole.
                if (contentView.getText().length() > 20) {
                    contentView.setText(contentView.getText().subSequence(0, 20));
                    contentView.append("...");
                }
            }
        }
    }
}
