/*
 * Passes a row tap in a MenuPopupWindow's list on to that window's ItemClickListener when one is
 * set. It then dismisses the window whether or not a listener exists.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    MenuItemClickListener(MenuPopupWindow menuPopupWindow) {
        this.menu = menuPopupWindow;
    }

    final MenuPopupWindow menu;

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long row_id) {
        if (menu.itemClickListener != null) {
            menu.itemClickListener.onItemSelected(adapter, v, position, row_id);
        }
        menu.dismiss();
    }
}
