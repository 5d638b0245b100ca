/*
 * Handles a tap on one row of a PublicMenuPopup by passing the row view and its item to the
 * popup's listener. Only items marked sticky close the popup. Before closing, itemClicked is set
 * so that PublicMenuPopup.onDismiss does not also report onDismissed.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

import com.nd.moyubox.model.apploging.PublicMenuItem;

class PublicMenuItemClickListener implements View.OnClickListener {
    PublicMenuItemClickListener(PublicMenuPopup publicMenuPopup, View contentView,
            PublicMenuItem item) {
        this.popup = publicMenuPopup;
        this.itemView = contentView;
        this.item = item;
    }

    final PublicMenuPopup popup;
    private final View itemView;
    private final PublicMenuItem item;

    @Override
    public void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onItemClick(popup, itemView, item);
        }
        if (item.sticky) {
            popup.itemClicked = true;
            popup.dismiss();
        }
    }
}
