/*
 * Shows an array of version strings in which row 0 is special. It gets the icon_new image and,
 * depending on showLatest, either shows its raw text with the icon or its text plus the installed
 * version name and a (最新) suffix with the icon hidden. Other rows show their text with
 * icon_show_more. updateVersion rewrites row 0 in place and redraws, and getView rebinds the
 * VersionHolder kept in each row's tag.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.CommonUtil;

public class VersionAdapter extends BaseAdapter {

    private boolean showLatest = false;
    private Context context;
    private String[] versions;

    public VersionAdapter(Context context, String[] versions) {
        super();
        this.context = context;
        this.versions = versions;
    }

    @Override
    public int getCount() {
        // The versions array must be non-null.
        return versions.length;
    }

    @Override
    public Object getItem(int position) {
        return versions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateVersion(boolean latest, String version) {
        showLatest = latest;
        // Writes into the same array the constructor received, so whoever holds that array sees
        // the change; an empty array throws ArrayIndexOutOfBoundsException.
        versions[0] = version;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VersionHolder holder = null;
        if (view == null) {
            // Inflated without a parent, so layout parameters on the layout's root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.version_list_item, null);
            holder = new VersionHolder(view);
            holder.bind(position);
            view.setTag(holder);
        } else {
            holder = (VersionHolder) view.getTag();
            holder.bind(position);
        }
        return view;
    }

    class VersionHolder {
        public TextView contentView;
        public ImageView iconView;

        public VersionHolder(View view) {
            contentView = (TextView) view.findViewById(R.id.tvContent);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
        }

        public void bind(int position) {
            if (position == 0) {
                iconView.setBackgroundResource(R.drawable.icon_new);
                if(showLatest) {
                    contentView.setText(versions[position]);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    // The text is concatenated directly, e.g. a prefix "Version " and version name
                    // "1.2" give "Version 1.2(最新)".
                    contentView.setText(versions[position] + CommonUtil.getInstance().getVersionName(context) + "(最新)");
                    iconView.setVisibility(View.GONE);
                }
            } else {
                contentView.setText(versions[position]);
                iconView.setBackgroundResource(R.drawable.icon_show_more);
            }
        }
    }
}
