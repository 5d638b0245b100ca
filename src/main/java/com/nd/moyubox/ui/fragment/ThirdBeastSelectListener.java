/*
 * Handles a pick from the third tab's beast drop-down on RankImageBeastFragment: it shows the
 * name, stores its id in selectedBeastThird, empties that tab's rows and hides the list until data
 * is loaded again.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;

class ThirdBeastSelectListener implements DropDownPopupWindow.OnDropDownListener {
    final RankImageBeastFragment owner;

    ThirdBeastSelectListener(RankImageBeastFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemDeleted(int index) {
    }

    @Override
    public void onItemSelected(String content, int index) {
        owner.beastText.setText(content);
        owner.selectedBeastThird = owner.getClassId(content);
        owner.listThird.clear();
        owner.adapter.setItems(owner.listThird);
        owner.listView.setVisibility(View.GONE);
    }
}
