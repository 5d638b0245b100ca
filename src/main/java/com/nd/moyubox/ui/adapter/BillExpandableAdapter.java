/*
 * Feeds a two-level bill list to IphoneTreeView. Groups carry a year, a month and a price drawn by
 * PriceProcessView, and each group's children are HTML strings shown as order lines. The groups
 * list and the children list are read in parallel by group position, so children.get(i) must hold
 * the lines for groups.get(i). Besides the usual expandable-adapter calls, the tree view queries
 * getHeaderState and configureHeader to draw a pinned group header, and it stores per-group state
 * through setGroupState and getGroupState.
 */
package com.nd.moyubox.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.BillChildrenBean;
import com.nd.moyubox.model.BillGroupBean;
import com.nd.moyubox.ui.widget.IphoneTreeView;
import com.nd.moyubox.ui.widget.PriceProcessView;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class BillExpandableAdapter extends BaseExpandableListAdapter implements
                IphoneTreeView.ExpandableTreeAdapter {

    private int expandDuration = 400;
    private int collapseDuration = 300;
    private int animationDuration = 200;

    private Activity activity;
    private LayoutInflater inflater;
    private IphoneTreeView treeView;

    ArrayList<BillGroupBean> groups;
    ArrayList<BillChildrenBean> children;

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    /**
     * Maps a group id to the state set by the tree view; ids never set read back as 0.
     */
    private HashMap<Integer, Integer> expandedStates;

    public BillExpandableAdapter(Activity context, IphoneTreeView view,
                    ArrayList<BillGroupBean> groups, ArrayList<BillChildrenBean> childrens) {
        activity = context;
        inflater = LayoutInflater.from(activity);
        treeView = view;
        this.groups = groups;
        this.children = childrens;
        expandedStates = new HashMap<Integer, Integer>();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are found through the parallel children list at the same group index, then by
        // child index within that entry's list.
        return children.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).getChildList().size();
    }

    public BillGroupBean getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPositon) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                    View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bill_list_item_view, null);
        }

        TextView ci = (TextView) convertView.findViewById(R.id.recharge_order_info);
        // Child items must be Strings; each is parsed as HTML, so markup such as font colours in
        // the order text takes effect.
        ci.setText(Html.fromHtml((String) getChild(groupPosition, childPosition)));

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                    ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bill_list_group_view, null);
        }

        PriceProcessView price = (PriceProcessView) convertView
                        .findViewById(R.id.recharge_group_price_img);
        TextView year = (TextView) convertView.findViewById(R.id.recharge_group_year);
        TextView month = (TextView) convertView.findViewById(R.id.recharge_group_month);
        ImageView indicator = (ImageView) convertView.findViewById(R.id.group_indicator);

        year.setText(groups.get(groupPosition).getYear());
        month.setText(groups.get(groupPosition).getMonth());
        price.setPrice(groups.get(groupPosition).getPrice());

        // When expanded the row shows indicator_unexpanded, and when collapsed it shows
        // indicator_expanded; configureHeader uses the same image as the expanded case.
        if (isExpanded) {
            indicator.setImageResource(R.drawable.indicator_unexpanded);
        } else {
            indicator.setImageResource(R.drawable.indicator_expanded);
        }
        return convertView;
    }

    /**
     * Returns 2 when childPosition is the group's last child, 0 when childPosition is -1 and the
     * group is collapsed, and 1 otherwise. The last-child check runs first. For a group with 3
     * children, childPosition 2 gives 2. For a group with no children the count minus one is -1,
     * so childPosition -1 gives 2 even when the group is collapsed.
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        } else if (childPosition == -1 && !treeView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Fills the pinned header view with the same year, month and price as the group row at
     * groupPosition. The indicator is always set to indicator_unexpanded, the image that group
     * rows show when expanded.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void configureHeader(View headerView, int groupPosition, int childPosition,
                    int alpha) {
        PriceProcessView price = (PriceProcessView) headerView
                        .findViewById(R.id.recharge_group_price_img);
        TextView year = (TextView) headerView.findViewById(R.id.recharge_group_year);
        TextView month = (TextView) headerView.findViewById(R.id.recharge_group_month);

        year.setText(groups.get(groupPosition).getYear());
        month.setText(groups.get(groupPosition).getMonth());
        price.setPrice(groups.get(groupPosition).getPrice());

        ImageView indicator = (ImageView) headerView.findViewById(R.id.group_indicator);

        indicator.setImageResource(R.drawable.indicator_unexpanded);
        return;
    }

    @Override
    public void setGroupState(int groupId, int state) {
        // Overwrites any earlier state stored for the same id.
        expandedStates.put(groupId, state);
    }

    @Override
    public int getGroupState(int groupId) {
        if (expandedStates.containsKey(groupId)) {
            return expandedStates.get(groupId);
        }
        return 0;
    }
}
