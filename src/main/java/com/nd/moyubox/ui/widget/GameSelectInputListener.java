/*
 * When a game is picked from the drop-down, shows it as the layout's game and gets its id with
 * AppLoadingLoader.getIdByName(1, name). It also clears the area text, areaId and areaList;
 * deletions are ignored.
 */
package com.nd.moyubox.ui.widget;

import com.nd.moyubox.utils.AppLoadingLoader;

class GameSelectInputListener implements DropDownPopupWindow.OnDropDownListener {

    GameSelectInputListener(GameSelectLayout gameselectlayout) {
        layout = gameselectlayout;
    }

    @Override
    public void onItemDeleted(int i1) {
    }

    @Override
    public void onItemSelected(String s, int position) {
        layout.areaText.setText("");
        layout.gameText.setText(s);
        layout.gameId = AppLoadingLoader.getIdByName(1, s);
        layout.areaId = 0;
        layout.areaList = null;
    }

    final GameSelectLayout layout;
}
