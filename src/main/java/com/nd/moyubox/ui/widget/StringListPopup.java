/*
 * Focusable popup that lists strings in a ListView and reports taps through ItemClickListener via
 * PopupItemClickHandler, dismissing itself after each tap. The popup and its inner adapter both
 * read the list passed to the constructor. The height follows the item count up to a cap expressed
 * in density-independent units, and updateHeight resizes a popup that is already showing.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.moyubox.R;

import java.util.ArrayList;
import java.util.List;

public class StringListPopup extends PopupWindow {

    ItemClickListener itemClickListener;
    private ListView listView;
    private StringListAdapter adapter;
    private Context context;
    /**
     * Package-visible so PopupItemClickHandler can look up the clicked string.
     */
    List<String> items;
    private float density;

    public interface ItemClickListener {

        void onItemSelected(String data, int pos);

        void onItemDelete(int pos);
    }

    public StringListPopup(Context context, List<String> items, int width) {
        super(context);
        this.context = context;
        this.items = items;

        // With a null list the constructor stops here, before any size, content view or adapter is
        // set up. Methods that use the adapter or the list must not be called on such a popup.
        if (items == null) {
            this.dismiss();
            return;
        }
        density = context.getResources().getDisplayMetrics().density;
        setWidth(width);
        // Up to four rows get 28 dp each, so 3 items at density 2.0 give 168 px; five or more are
        // capped at 120 dp. An empty list gives height 0.
        if (items.size() > 4) {
            setHeight((int) (120 * density));
        } else {
            setHeight((int) (items.size() * 28 * density));
        }
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        PaintDrawable dw = new PaintDrawable();
        setBackgroundDrawable(dw);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.widget_list_popw, null);
        this.setContentView(view);

        listView = (ListView) view.findViewById(R.id.list_data);
        listView.setOnItemClickListener(new PopupItemClickHandler(this));

        adapter = new StringListAdapter(context, items);
        listView.setAdapter(adapter);


        // Replaces the PaintDrawable set above with a fully transparent ColorDrawable, keeping a
        // non-null background behind the popup.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(R.style.PopupAnimation);
    }

    /**
     * 动态改变popupwindow的高度
     */
    public void updateHeight() {
        // Uses larger sizes than the constructor: 38 dp per row up to four items, 200 dp beyond;
        // update() applies the new height to a popup already on screen.
        if (items.size() > 4) {
            setHeight((int) (200 * density));
        } else {
            setHeight((int) (items.size() * 38 * density));
        }
        update();
    }


    public void setItems(ArrayList<String> items2) {
        this.items = items2;
    }

    /**
     * Out-of-range positions return an empty string rather than throwing.
     */
    public String getItem3(int pos) {
        if (pos >= 0 && pos < items.size()) {
            return items.get(pos);
        } else {
            return "";
        }
    }


    /**
     * Redraws from the list the adapter was built with, picking up changes made to that list in
     * place.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public class StringListAdapter extends BaseAdapter {

        private List<String> items;
        private LayoutInflater inflater;

        public StringListAdapter(Context context, List<String> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.widget_list_item, null);
                holder = new ItemViewHolder(convertView);
                holder.bind(position);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
                holder.bind(position);
            }
            return convertView;
        }

        class ItemViewHolder {
            private TextView titleView;
            private ImageView deleteButton;

            public ItemViewHolder(View view) {
                titleView = (TextView) view.findViewById(R.id.tvContent);
                deleteButton = (ImageView) view.findViewById(R.id.imDel);
            }

            public void bind(final int position) {
                // The delete icon is hidden on every bind, including for recycled rows.
                deleteButton.setVisibility(View.GONE);
                titleView.setText(items.get(position));
                titleView.setTextSize(13);

            }
        }

    }
}
