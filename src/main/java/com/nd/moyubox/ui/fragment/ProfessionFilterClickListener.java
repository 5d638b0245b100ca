/*
 * Opens the profession menu under argsLayout, listing the name of each professionList entry in
 * text1 through SimpleAdapter. As with the sort menu, a popup is created only when none is
 * showing, and opening it clears heroList and passes the empty list to the hero adapter.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.nd.moyubox.R;

class ProfessionFilterClickListener implements View.OnClickListener {

    final AchieveRankingFragment fragment;

    ProfessionFilterClickListener(AchieveRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        ListView listView = new ListView(this.fragment.activity);
        SimpleAdapter proAdapter = new SimpleAdapter(
                this.fragment.activity,
                this.fragment.professionList,
                R.layout.item_simple_text,
                new String[]{"name"},
                new int[]{R.id.text1});
        // Picks go to ProfessionItemClickListener, which uses the row position as an index into
        // professionList.
        listView.setOnItemClickListener(new ProfessionItemClickListener(this));
        listView.setAdapter(proAdapter);
        if (this.fragment.argsPopup == null || !this.fragment.argsPopup.isShowing()) {
            this.fragment.argsPopup = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.fragment.argsPopup.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.drawable.bg_dragdown_white));
            this.fragment.argsPopup.showAsDropDown(this.fragment.argsLayout);
            this.fragment.heroList.clear();
            this.fragment.heroAdapter.setItems(this.fragment.heroList);
        }

    }
}
