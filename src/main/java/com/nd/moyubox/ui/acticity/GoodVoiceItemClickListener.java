/*
 * Marks the tapped row as selected in MYGoodVoiceActivity's song adapter and redraws the list.
 * NameInputClickListener later uploads the file at the adapter's selected URL.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.AdapterView;

class GoodVoiceItemClickListener implements AdapterView.OnItemClickListener  {

    final MYGoodVoiceActivity acticity;

    GoodVoiceItemClickListener(MYGoodVoiceActivity acticity) {
        super();
        this.acticity = acticity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        acticity.songAdapter.setSelectedPosition(position);
        acticity.songAdapter.notifyDataSetChanged();
    }

}
