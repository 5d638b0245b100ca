/*
 * Applies a sort pick: the label comes from options, the tag is pos minus one, and then the popup
 * closes. Example: pos 0 gives -1, which SearchListener refuses; pos 1 gives 0, the default; pos 3
 * gives 2.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderFilterClickListener parent;
    private final String[] options;

    OrderItemClickListener(OrderFilterClickListener parent, String[] options) {
        this.parent = parent;
        this.options = options;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
        this.parent.fragment.orderText.setText(this.options[pos]);
        this.parent.fragment.orderText.setTag(pos - 1);
        this.parent.fragment.orderPopup.dismiss();
    }

}
