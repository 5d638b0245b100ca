/*
 * Feeds a ListView with advice entries held in an internal list, inflating one row layout per new
 * view and caching its text views in a holder stored as the view tag. Callers replace or extend
 * the list through setItems, which always triggers a redraw. getView then binds each entry's
 * status, priority, author, version and date into the holder's views, mapping the numeric status
 * and priority codes to labels and colors.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.MGAdvicePoolModel;
import com.nd.moyubox.utils.CalendarUtils;

import java.util.ArrayList;

public class AdviceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter: setItems copies elements into it with addAll, so the caller's list is
     * not referenced afterwards.
     */
    private ArrayList<MGAdvicePoolModel> items;

    public AdviceListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<MGAdvicePoolModel>();
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing for negative or too-large
     * positions. For example, pos 3 on a 3-item list gives null, where getItem would throw.
     */
    public MGAdvicePoolModel getItemAt(int pos) {
        if (items.size() > pos && pos >= 0) {
            return items.get(pos);
        }
        return null;
    }

    /**
     * With reset false the new entries are appended after the existing ones; with reset true the
     * list is emptied first. data must not be null, since addAll is called on it unconditionally.
     */
    public void setItems(ArrayList<MGAdvicePoolModel> data, boolean reset) {
        if (reset) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public AdviceViewHolder createViewHolder(View convertView) {
        return new AdviceViewHolder(convertView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdviceViewHolder holder;
        // The holder is created only when a fresh row is inflated and then rides on the view tag,
        // so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.adapter_mg_advice_item, null);
            holder = new AdviceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AdviceViewHolder) convertView.getTag();
        }
        holder.bind(items.get(position));
        return convertView;
    }

    public class AdviceViewHolder {
        public TextView priorityView;
        public TextView versionView;
        public TextView dateView;
        public TextView contentView;
        public TextView authorView;
        public TextView statusView;

        public AdviceViewHolder(View view) {
            dateView = (TextView) view.findViewById(R.id.tv_arg4);
            versionView = (TextView) view.findViewById(R.id.tv_arg3);
            priorityView = (TextView) view.findViewById(R.id.tv_arg2);
            contentView = (TextView) view.findViewById(R.id.tvcontent01);
            authorView = (TextView) view.findViewById(R.id.tv_name);
            statusView = (TextView) view.findViewById(R.id.tv_title);
        }

        public void bind(MGAdvicePoolModel model) {
            // Status values other than 0, 1 or 2 change nothing here, so a recycled row keeps
            // whatever status text and background it last showed.
            if (model.status == 2) {
                statusView.setBackgroundResource(R.drawable.bg_task_state_done);
                statusView.setText("已完成");
            } else if (model.status == 1) {
                statusView.setBackgroundResource(R.drawable.bg_task_state_doing);
                statusView.setText("开发中");
            } else if (model.status == 0) {
                statusView.setBackgroundResource(R.drawable.bg_task_state_doing);
                statusView.setText("待开发");
            }
            contentView.setText(model.msg);
            authorView.setText("建议人:" + model.roler);
            // Priority 0 maps to the middle label and 1 to the low one. Every other value,
            // including negatives, falls through to the high label and red color.
            if (model.priority == 0) {
                priorityView.setTextColor(context.getResources().getColor(R.color.mg_text_deorange_color));
                priorityView.setText("中");
            } else if (model.priority == 1) {
                priorityView.setTextColor(context.getResources().getColor(R.color.mg_text_orange_color));
                priorityView.setText("低");
            } else {
                priorityView.setTextColor(context.getResources().getColor(R.color.mg_text_red_color));
                priorityView.setText("高");
            }
            versionView.setText("版本号:" + model.version);
            // addtime is multiplied by 1000L, so it is treated as seconds and converted to
            // milliseconds. The long operand keeps the product in long arithmetic, so 1500000000
            // becomes 1500000000000 without int overflow.
            dateView.setText(CalendarUtils.formatMillis("yyyy/MM/dd", model.addtime * 1000L));
        }
    }
}
