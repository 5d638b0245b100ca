/*
 * Applies a class chosen for RankImageBeastFragment's third tab and resets the beast choice to the
 * first name in that class.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;

import java.util.List;

class ThirdClassSelectListener implements DropDownPopupWindow.OnDropDownListener {
    final RankImageBeastFragment owner;

    ThirdClassSelectListener(RankImageBeastFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemDeleted(int index) {

    }

    @Override
    public void onItemSelected(String content, int index) {
        owner.classText.setText(content);
        owner.selectedClassThird = owner.getClassId(content);
        List<String> beastList = owner.getClassNames(owner.selectedClassThird);
        // getClassNames must return at least one name, since its first entry becomes the default
        // beast.
        String beast = beastList.get(0);
        owner.selectedBeastThird = owner.getClassId(beast);
        owner.beastText.setText(beast);
        // Clearing this reference drops the beast popup built for the previous class.
        owner.beastPopupThird = null;
    }
}
