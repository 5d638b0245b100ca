/*
 * Binds one public menu item to the text view that shows it, and forwards clicks to
 * ChatActivity.handleMenuItem with both.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.TextView;

import com.nd.moyubox.model.apploging.PublicMenuItem;

class PublicMenuClickListener implements View.OnClickListener {
    final ChatActivity activity;
    private final TextView textView;
    private final PublicMenuItem menuItem;

    PublicMenuClickListener(ChatActivity activity, TextView textView, PublicMenuItem menuItem) {
        this.activity = activity;
        this.textView = textView;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        activity.handleMenuItem(textView, menuItem);
    }
}
