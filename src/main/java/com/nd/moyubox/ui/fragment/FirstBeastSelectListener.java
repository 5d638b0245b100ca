/*
 * Handles a pick from the first tab's beast drop-down on RankImageBeastFragment: it shows the
 * chosen name, stores its id from getClassId, empties that tab's rows and hides the list until
 * data is loaded again.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;

class FirstBeastSelectListener implements DropDownPopupWindow.OnDropDownListener {
    final RankImageBeastFragment owner;

    FirstBeastSelectListener(RankImageBeastFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemDeleted(int index) {
    }

    @Override
    public void onItemSelected(String content, int index) {
        owner.beastText.setText(content);
        owner.selectedBeastFirst = owner.getClassId(content);
        owner.listFirst.clear();
        owner.adapter.setItems(owner.listFirst);
        owner.listView.setVisibility(View.GONE);
    }
}
