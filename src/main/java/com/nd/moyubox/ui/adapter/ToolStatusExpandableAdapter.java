/*
 * Expandable list adapter for server status. Each group is a ToolServerStatusActivity.ServerGroup
 * whose name heads the group, and whose items become child rows. A group row's checkbox mirrors
 * whether the group is expanded. A child row's background color is picked from the item's status.
 * Positions double as the returned objects and ids, with hasStableIds false.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.ToolServerStatusActivity;

import java.util.ArrayList;

public class ToolStatusExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<ToolServerStatusActivity.ServerGroup> groups;

    public ToolStatusExpandableAdapter(Context context,
                                       ArrayList<ToolServerStatusActivity.ServerGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        // toArray().length equals the list's size; the group list is read directly, so a null list
        // would throw here.
        return groups.toArray().length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).items.toArray().length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself, not the ServerGroup, for groups and children alike.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within a group; ids are
        // declared unstable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = LayoutInflater.from(context);
            convertView = infalInflater.inflate(R.layout.tool_istatu_exparent_item,
                    null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv0);
        tv.setText(groups.get(groupPosition).groupName);
        CheckBox cbplay = (CheckBox) convertView.findViewById(R.id.cbplay);
        // The checkbox only displays the expanded state and is reset on every bind.
        cbplay.setChecked(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = LayoutInflater.from(context);
            convertView = infalInflater.inflate(R.layout.tool_istatu_exchild_item,
                    null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_arg2);
        tv.setText(groups.get(groupPosition).items.get(childPosition).name);
        // Status 1 gives the deep background, 2 yellow, 3 pink, and any other value gray; e.g.
        // status 0 or 5 shows gray.
        if (groups.get(groupPosition).items.get(childPosition).status == 1) {
            convertView.setBackgroundResource(R.drawable.tools_expitem_deep);
        } else if (groups.get(groupPosition).items.get(childPosition).status == 2) {
            convertView.setBackgroundResource(R.drawable.tools_expitem_yellow);
        } else if(groups.get(groupPosition).items.get(childPosition).status == 3){
            convertView.setBackgroundResource(R.drawable.tools_expitem_pink);
        }else {
            convertView.setBackgroundResource(R.drawable.tools_expitem_gray);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so child click listeners receive taps on all rows.
        return true;
    }
}
