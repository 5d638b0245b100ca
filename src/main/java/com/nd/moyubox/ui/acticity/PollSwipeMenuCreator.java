package com.nd.moyubox.ui.acticity;

import android.graphics.Color;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.widget.swipemenu.SwipeMenu;
import com.nd.moyubox.ui.widget.swipemenu.SwipeMenuCreator;
import com.nd.moyubox.ui.widget.swipemenu.SwipeMenuItem;

/**
 * Builds the two swipe actions for each poll option row.
 */
class PollSwipeMenuCreator implements SwipeMenuCreator {
    private final PollPostActivity owner;

    PollSwipeMenuCreator(PollPostActivity activity) {
        this.owner = activity;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        // create "add" item
        SwipeMenuItem openItem = new SwipeMenuItem(owner.getApplicationContext());
        // set item background
        openItem.setBackground(R.color.poll_item_add_bg);
        // set item width
        openItem.setWidth(owner.dpToPx(90));
        // set item title
        openItem.setTitle(owner.getString(R.string.poll_add));
        // set item title fontsize
        openItem.setTitleSize(18);
        // set item title font color
        openItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(openItem);

        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(owner.getApplicationContext());
        // set item background
        deleteItem.setBackground(R.color.poll_item_del_bg);
        // set item width
        deleteItem.setWidth(owner.dpToPx(90));
        // set item title
        deleteItem.setTitle(owner.getString(R.string.poll_del));
        // set item title fontsize
        deleteItem.setTitleSize(18);
        // set item title font color
        deleteItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}
