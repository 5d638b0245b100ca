/*
 * Handles a pick from the second tab's beast drop-down on RankImageBeastFragment: it shows the
 * name, stores its id from getClassId in selectedBeastSecond, empties that tab's rows and hides
 * the list until data is loaded again.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;

class SecondBeastSelectListener implements DropDownPopupWindow.OnDropDownListener {
    final RankImageBeastFragment owner;

    SecondBeastSelectListener(RankImageBeastFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemDeleted(int index) {
    }

    @Override
    public void onItemSelected(String content, int index) {
        owner.beastText.setText(content);
        owner.selectedBeastSecond = owner.getClassId(content);
        owner.listSecond.clear();
        owner.adapter.setItems(owner.listSecond);
        owner.listView.setVisibility(View.GONE);
    }
}
