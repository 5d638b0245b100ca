package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

class ProfessionSelectListener implements DropDownPopupWindow.OnDropDownListener {
    final AddFriendFragment owner;

    ProfessionSelectListener(AddFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectIndex(int index) {

    }

    @Override
    public void onSelect(String content, int index) {
        owner.personalProfessionText.setText(content);
        // Category 4 is passed to the loader to turn the profession name into its id.
        owner.personalProfessionId = AppLoadingLoader.resolveId(4, content);
    }
}
