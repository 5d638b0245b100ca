/*
 * Drop-down listener for the font size setting. The chosen item's text is shown in fontSizeText
 * and saved under the fontsize key; deletions are ignored.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;

class FontSizeChangeListener implements DropDownPopupWindow.OnDropDownListener {

    final SettingActivity activity;

    FontSizeChangeListener(SettingActivity p_activity) {
        super();
        activity = p_activity;
    }

    @Override
    public void onItemDeleted(int i) {
    }

    @Override
    public void onItemSelected(String s, int i) {
        activity.fontSizeText.setText(s);
        activity.settingsPrefs.putString(activity, "fontsize", s);
    }
}
