package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

class AllegeInputCallback implements DropDownPopupWindow.OnDropDownListener {
    final AllegeActivity activity;

    AllegeInputCallback(AllegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onItemSelected(String value, int position) {
        activity.searchInput.setText("");
        activity.selectedText.setText(value);
        // Choosing an item clears the search text and resets selection and cached list, so the
        // reload starts from the new filter.
        activity.filterValue = AppLoadingLoader.create(2, value);
        activity.selectedIndex = -1;
        activity.currentList = null;
        activity.reloadData();
    }
}
