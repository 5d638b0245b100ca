/*
 * Offers stored history strings as suggestions, filtered by prefix. The Filter builds the matching
 * list on a worker thread, and publishResults swaps it in as filteredItems, which getCount,
 * getItem and getView read. The full items list is never changed here. filteredItems is assigned
 * only in publishResults, so a filter pass must finish before the list queries this adapter.
 */
package com.nd.moyubox.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.nd.moyubox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录Adapter
 */
public class SearchHistoryAdapter extends BaseAdapter implements Filterable {
    private Activity activity;

    private ArrayList<String> items;

    private List<String> filteredItems;

    /**
     * Caps the matches for a non-empty prefix; zero or less means no cap.
     */
    private int maxResults = 5;

    private HistoryFilter filter;

    /**
     * Guards the copy of items made when the prefix is empty.
     */
    private final Object lock = new Object();

    public SearchHistoryAdapter(final Activity activity, final ArrayList<String> items, final int maxResults) {
        this.activity = activity;
        this.items = items;
        this.maxResults = maxResults;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new HistoryFilter();
        }
        return filter;
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Object getItem(final int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        HistoryViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new HistoryViewHolder();
            final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.recharge_acount_history_item, null);
            holder.text = (TextView) view.findViewById(R.id.recharge_acount_history);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HistoryViewHolder) view.getTag();
        }
        holder.text.setText(filteredItems.get(position));
        return view;
    }

    /**
     * Returns the full, unfiltered list, not the matches on screen.
     */
    public ArrayList<String> getItems() {
        return items;
    }

    private class HistoryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(final CharSequence prefix) {

            final FilterResults results = new FilterResults();
            // A null or empty prefix returns a copy of every item, with no cap applied.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    final ArrayList<String> list = new ArrayList<String>(items);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Matching ignores case by lowering both sides; for example, prefix "AB" keeps
                // "Abc" and "abd" but not "xab".
                final String prefixString = prefix.toString().toLowerCase();
                final int count = items.size();

                final List<String> list = new ArrayList<String>(count);
                for (int i = 0; i < count; i++) {
                    final String entry = items.get(i);
                    if (entry.toLowerCase().startsWith(prefixString)) {
                        list.add(entry);
                    }
                    // Stops once list.size() reaches maxResults; with 5, the loop breaks right
                    // after the fifth match.
                    if (maxResults > 0) {
                        if (list.size() > maxResults - 1) {
                            break;
                        }
                    }
                }
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {
            // Runs on the UI thread. A count of 0 invalidates the data set instead of just
            // reporting a change.
            filteredItems = (List<String>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }

    class HistoryViewHolder {
        TextView text;
    }
}
