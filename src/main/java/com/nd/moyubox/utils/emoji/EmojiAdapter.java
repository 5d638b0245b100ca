/*
 * Feeds one page of emoji items to a grid, one image cell per item, and reuses cell views through
 * a holder stored in the view's tag. Items with an empty code are padding cells and show no image.
 */
package com.nd.moyubox.utils.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.moyubox.R;

import java.util.List;

/**
 * 类描述：默认表情适配器
 */
public class EmojiAdapter extends BaseAdapter {

    /**
     * Captured once in the constructor, so later changes to the list's size do not change
     * getCount.
     */
    private int count = 0;

    private LayoutInflater inflater;
    private List<EmojiItem> items;

    public EmojiAdapter(Context context, List<EmojiItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        count = items.size();
    }

    public int getCount() {
        return count;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiViewHolder holder = null;
        // A new cell is inflated only when there is no recycled view; otherwise the holder saved
        // in the tag is reused, which skips the findViewById lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.emoji_item, null);
            holder = new EmojiViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EmojiViewHolder) convertView.getTag();
        }
        holder.bind(items.get(position));
        return convertView;
    }

    /**
     * 列表项视图缓存
     */
    class EmojiViewHolder {
        private View itemView;
        private ImageView icon;

        public EmojiViewHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.iv_emoji_item);
            itemView = convertView;
        }

        public void bind(EmojiItem item) {
            // Padding items have no code. Clearing the image stops a recycled cell from still
            // showing the emoji it held before.
            if (TextUtils.isEmpty(item.getCode())) {
                itemView.setBackgroundDrawable(null);
                icon.setImageDrawable(null);
            } else {
                itemView.setBackgroundDrawable(null);
                // The item is kept on the image view, so code that holds the view can get back to
                // the emoji it shows.
                icon.setTag(item);
                icon.setImageResource(item.getResId());
            }
        }
    }

}
