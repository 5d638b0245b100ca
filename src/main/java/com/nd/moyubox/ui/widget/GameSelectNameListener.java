/*
 * Shows the picked drop-down entry as the GameSelectLayout's area text and stores its id from
 * AppLoadingLoader.getIdByName(2, name); deletions are ignored.
 */
package com.nd.moyubox.ui.widget;

import com.nd.moyubox.utils.AppLoadingLoader;

class GameSelectNameListener implements DropDownPopupWindow.OnDropDownListener {

    GameSelectNameListener(GameSelectLayout gameselectlayout) {
        layout = gameselectlayout;
    }

    @Override
    public void onItemDeleted(int i1) {
    }

    @Override
    public void onItemSelected(String s, int i) {
        layout.areaText.setText(s);
        layout.areaId = AppLoadingLoader.getIdByName(2, s);
    }

    final GameSelectLayout layout;
}
