/*
 * Turns a row click in StringListPopup into an onItemSelected call with the string at that
 * position. It then closes the popup whether or not a listener is set.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickHandler implements AdapterView.OnItemClickListener {
    final StringListPopup outer;
    PopupItemClickHandler(StringListPopup listPopup) {
        this.outer = listPopup;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (outer.itemClickListener != null) {
            outer.itemClickListener.onItemSelected(outer.items.get(position), position);
        }
        outer.dismiss();
    }
}
