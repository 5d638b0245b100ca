/*
 * Applies a class chosen for RankImageBeastFragment's second tab and resets the beast choice to
 * the first name in that class.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;

import java.util.List;

class SecondClassSelectListener implements DropDownPopupWindow.OnDropDownListener {
    final RankImageBeastFragment owner;

    SecondClassSelectListener(RankImageBeastFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemDeleted(int index) {

    }

    @Override
    public void onItemSelected(String content, int index) {
        owner.classText.setText(content);
        owner.selectedClassSecond = owner.getClassId(content);
        List<String> beastList = owner.getClassNames(owner.selectedClassSecond);
        // getClassNames must return at least one name, since its first entry becomes the default
        // beast.
        String beast = beastList.get(0);
        owner.selectedBeastSecond = owner.getClassId(beast);
        owner.beastText.setText(beast);
        // Clearing this reference drops the beast popup built for the previous class.
        owner.beastPopupSecond = null;
    }
}
