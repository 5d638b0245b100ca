/*
 * Applies a profession pick: the row position indexes professionList directly, so position 0 is
 * the placeholder with id 0. The name becomes the label, the id becomes the tag that loadData
 * reads, and the popup closes.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class ProfessionItemClickListener implements AdapterView.OnItemClickListener {

    final ProfessionFilterClickListener parent;

    ProfessionItemClickListener(ProfessionFilterClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
        this.parent.fragment.argsText.setText((String) this.parent.fragment.professionList.get(pos).get("name"));
        this.parent.fragment.argsText.setTag(this.parent.fragment.professionList.get(pos).get("id"));
        this.parent.fragment.argsPopup.dismiss();
    }

}
