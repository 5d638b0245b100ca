/*
 * Opens the sort menu under orderLayout as a drop-down list of the current category's sort labels.
 * A new popup is built only when none is showing. Opening it also empties the army or equipment
 * list and adapter when that category is active, while hero rows are left as they are. Picks go to
 * OrderItemClickListener with the same options array.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.moyubox.R;

class OrderFilterClickListener implements View.OnClickListener {

    final AchieveRankingFragment fragment;

    OrderFilterClickListener(AchieveRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // Options are read on each click, so they follow the current category.
        String[] options = this.fragment.getOrderOptions();
        ListView listView = new ListView(this.fragment.activity);
        ArrayAdapter<String> orderAdapter = new ArrayAdapter<String>(this.fragment.activity, R.layout.item_simple_text, R.id.text1, options);
        listView.setOnItemClickListener(new OrderItemClickListener(this, options));
        listView.setAdapter(orderAdapter);

        // A click while the popup is showing builds the list view but opens no second popup.
        if (this.fragment.orderPopup == null || !this.fragment.orderPopup.isShowing()) {
            this.fragment.orderPopup = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.fragment.orderPopup.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.drawable.bg_dragdown_white));
            this.fragment.orderPopup.showAsDropDown(this.fragment.orderLayout);

            if (this.fragment.category == 1) {
                this.fragment.armyList.clear();
                this.fragment.armyAdapter.setItems(this.fragment.armyList);
            } else if (this.fragment.category == 2) {
                this.fragment.equipmentList.clear();
                this.fragment.equipmentAdapter.setItems(this.fragment.equipmentList);
            }

        }
    }
}
