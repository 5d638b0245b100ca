/*
 * Handles a choice in the ranking drop-down. It maps the chosen text to an id with getIdByName(1,
 * text), shows the text on actionView, and broadcasts GAME_VERSION_CHANGE with the id as "gameId".
 * Deleting an item does nothing.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

class RankingMenuCallback implements DropDownPopupWindow.OnDropDownListener {

    final MoyuRankingListActivity activity;

    RankingMenuCallback(MoyuRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String text, int position) {
        activity.rankingId = AppLoadingLoader.getIdByName(1, text);
        activity.actionView.setText(text);

        Intent intent = new Intent();
        intent.setAction("GAME_VERSION_CHANGE");
        intent.putExtra("gameId", activity.rankingId);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onItemDeleted(int position) {
    }
}
