/*
 * Applies a flower type chosen in RoseFragment's popup to the current tab. The label is updated,
 * the tab's rows are emptied and the adapter is rebound to the empty list. The popup index (0 or
 * 1) becomes that tab's type, which reloadData later sends; no request is made here.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;

class RoseTypeSelectListener implements DropDownPopupWindow.OnDropDownListener {
    final RoseFragment owner;

    RoseTypeSelectListener(RoseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemDeleted(int index) {

    }

    @Override
    public void onItemSelected(String content, int index) {
        owner.selectedText.setText(content);
        if (owner.tabIndex == 0) {
            owner.rankListFirst.clear();
            owner.selectedFirst = index;
            owner.adapter.setItems(owner.rankListFirst);
        } else if (owner.tabIndex == 1) {
            owner.rankListSecond.clear();
            owner.selectedSecond = index;
            owner.adapter.setItems(owner.rankListSecond);
        } else if (owner.tabIndex == 2) {
            owner.rankListThird.clear();
            owner.selectedThird = index;
            owner.adapter.setItems(owner.rankListThird);
        }
    }
}
