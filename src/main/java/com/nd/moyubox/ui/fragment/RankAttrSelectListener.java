/*
 * Applies the picker result for one rank-attribute row as a queryModel 1 condition keyed by the
 * row item's id. On confirm, it stores the range on the item, updates the row's two text views,
 * and adds or updates the condition. On cancel, it removes the condition, which also unchecks and
 * blanks the item.
 */
package com.nd.moyubox.ui.fragment;

import android.widget.TextView;

import com.nd.moyubox.model.AttrQueryArgs;
import com.nd.moyubox.ui.widget.NumberSelectDialog;

class RankAttrSelectListener implements NumberSelectDialog.OnNumberSelectListener {
    private final int position;
    private final TextView arg1;
    private final TextView arg2;
    final RankAttrItemClickListener parent;

    RankAttrSelectListener(RankAttrItemClickListener parent, int position,
            TextView arg1, TextView arg2) {
        this.parent = parent;
        this.position = position;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void onClick(boolean sure, String str1, String str2) {
        if (sure) {
            parent.fragment.rankAttrs.get(position).isCheck = true;
            // The body is both numbers joined by a dash; for example, "5" and "12" give "5-12",
            // and the title prefixes rankname and a colon.
            parent.fragment.rankAttrs.get(position).body = str1 + "-" + str2;
            arg1.setText(str1);
            arg2.setText(str2);
            parent.fragment.rankAttrAdapter.setItems(parent.fragment.rankAttrs);
            String body = parent.fragment.rankAttrs.get(position).body;
            String title = parent.fragment.rankAttrs.get(position).rankname + ":"
                    + parent.fragment.rankAttrs.get(position).body;
            int switchModel = parent.fragment.rankAttrs.get(position).id;
            AttrQueryArgs args = new AttrQueryArgs(
                    1, body, title, switchModel,
                    0);
            // addQueryArg updates an existing model-1 entry with the same switchModel rather than
            // adding another.
            parent.fragment.addQueryArg(args);
        } else {
            // Removal matches only on queryModel 1 and switchModel, so body and title are empty.
            AttrQueryArgs args = new AttrQueryArgs(
                    1, "", "",
                    parent.fragment.rankAttrs.get(position).id,
                    0);
            parent.fragment.removeQueryArg(args);
        }
    }

}
