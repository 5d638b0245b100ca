/*
 * Turns the picker's answer for one initial-attribute row into a queryModel 2 condition keyed by
 * the row item's id. Confirming marks the item checked, stores the range, updates the row's two
 * text views, and adds or updates the condition. Cancelling removes the condition, which also
 * unchecks and blanks the item.
 */
package com.nd.moyubox.ui.fragment;

import android.widget.TextView;

import com.nd.moyubox.model.AttrQueryArgs;
import com.nd.moyubox.ui.widget.NumberSelectDialog;

class InitAttrSelectListener implements NumberSelectDialog.OnNumberSelectListener {
    private final int position;
    private final TextView arg1;
    private final TextView arg2;
    final InitAttrItemClickListener parent;

    InitAttrSelectListener(InitAttrItemClickListener parent, int position,
            TextView arg1, TextView arg2) {
        this.parent = parent;
        this.position = position;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void onClick(boolean sure, String str1, String str2) {
        if (sure) {
            parent.fragment.initAttrs.get(position).isCheck = true;
            // The body joins both numbers with a dash; for example, "10" and "20" give "10-20",
            // and the title becomes initname followed by ":10-20".
            parent.fragment.initAttrs.get(position).body = str1 + "-" + str2;
            arg1.setText(str1);
            arg2.setText(str2);
            parent.fragment.initAttrAdapter.setItems(parent.fragment.initAttrs);

            String body = parent.fragment.initAttrs.get(position).body;
            String title = parent.fragment.initAttrs.get(position).initname
                    + ":" + parent.fragment.initAttrs.get(position).body;
            int switchModel = parent.fragment.initAttrs.get(position).id;
            AttrQueryArgs args = new AttrQueryArgs(
                    2, body, title, switchModel,
                    0);
            // addQueryArg updates the body and title of an existing model-2 entry with the same
            // switchModel instead of adding a duplicate.
            parent.fragment.addQueryArg(args);
        } else {
            // Removal matches only on queryModel 2 and switchModel, so body and title are left
            // empty.
            AttrQueryArgs args = new AttrQueryArgs(
                    2, "", "",
                    parent.fragment.initAttrs.get(position).id,
                    0);
            parent.fragment.removeQueryArg(args);
        }
    }

}
