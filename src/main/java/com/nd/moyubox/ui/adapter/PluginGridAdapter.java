/*
 * Backs a drag-sortable grid of plugin cells. Each entry is a map: its item_image value indexes
 * iconIds, item_text supplies the label, and a true item_state adds a new-flag badge. moveItem
 * reorders the list in place by shifting entries between two positions, and setHiddenPosition
 * marks one cell to draw invisible and refreshes the grid. moveItem itself does not refresh, so
 * the new order appears on the next notifyDataSetChanged, such as the one setHiddenPosition makes.
 */
package com.nd.moyubox.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**gridview的adapter
 *
 */
public class PluginGridAdapter extends BaseAdapter implements DragSortListener {
    private LayoutInflater inflater;
    private List<HashMap<String, Object>> data;
    private int[] iconIds;
    private int itemHeight;
    /**
     * -1 matches no position, so no cell is hidden until setHiddenPosition is called.
     */
    private int hiddenPosition = -1;

    public PluginGridAdapter(Context context, List<HashMap<String, Object>> data, int itemHeight, int[] iconIds) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.itemHeight = itemHeight;
        this.iconIds = iconIds;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) { // 取得数据项
        return data.get(position);
    }

    @Override
    public long getItemId(int position) { // 取得数据项ID
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call instead of reusing convertView, so the INVISIBLE
        // state set below never carries over to another cell.
        convertView = inflater.inflate(R.layout.plugin_item, null);
        ImageView image = (ImageView) convertView.findViewById(R.id.item_image);
        TextView text = (TextView) convertView.findViewById(R.id.item_text);

        // map中存的是图片在iconIds中的下标
        image.setImageResource(iconIds[(Integer) data.get(position).get("item_image")]);

        text.setText((CharSequence) data.get(position).get("item_text"));

        ImageView new_flag = (ImageView) convertView.findViewById(R.id.item_state);
        // A missing item_state counts as not new, and any earlier badge is cleared with resource
        // 0.
        if (data.get(position).get("item_state") != null && (((Boolean)data.get(position).get("item_state")).booleanValue() == true)) {
            new_flag.setBackgroundResource(R.drawable.icon_new_flag);
        } else {
            new_flag.setBackgroundResource(0);
        }

        // Every cell gets the fixed height passed to the constructor and spans the column width.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
        // INVISIBLE keeps the cell's space in the grid while hiding its contents.
        if (position == hiddenPosition) {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public void moveItem(int startPosition, int endPosition) {
        // Out-of-range starts are ignored. The entry is carried to endPosition by adjacent swaps:
        // for [A,B,C,D] moving 0 to 2, the swaps give [B,A,C,D] and then [B,C,A,D], leaving A at
        // index 2.
        if (startPosition >= 0 && startPosition < data.size()) {
            HashMap<String, Object> temp = data.get(startPosition);
            if (startPosition < endPosition) {
                for (int i = startPosition; i < endPosition; i++) {
                    Collections.swap(data, i, i + 1);
                }
            } else if (startPosition > endPosition) {
                for (int i = startPosition; i > endPosition; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
            data.set(endPosition, temp);
        }
    }

    @Override
    public void setHiddenPosition(int position) {
        // Redraws so the chosen cell turns invisible. Passing -1 shows all cells again.
        hiddenPosition = position;
        notifyDataSetChanged();
    }
}
