/*
 * Handles a tap on an attribute row of the ranking fragment. It checks only the tapped attribute,
 * hands the list back to the adapter so the highlight redraws, and stores that attribute's id as
 * the query id. It then starts a fresh load that builds a new adapter and does not append.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.model.MagicBeastConfig;

class AttrItemClickListener implements AdapterView.OnItemClickListener {
    final MagicBeastRankingFragment fragment;

    AttrItemClickListener(MagicBeastRankingFragment magicbeastrankingfragment) {
        super();
        fragment = magicbeastrankingfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // A non-null request means a ranking load is pending, so the tap is dropped rather than
        // queued.
        if (fragment.request == null) {
            for (int j = 0; j < fragment.attrs.size(); j++) {
                if (j == i) {
                    ((MagicBeastConfig.Attr) fragment.attrs.get(j)).isCheck = true;
                } else {
                    ((MagicBeastConfig.Attr) fragment.attrs.get(j)).isCheck = false;
                }
            }

            fragment.attrAdapter.setAttrs(fragment.attrs);
            fragment.setQueryId((new StringBuilder(String.valueOf(((MagicBeastConfig.Attr) fragment.attrs.get(i)).id))).toString());
            // The id was just stored on the activity, so getQueryId reads back the tapped
            // attribute's id.
            MagicBeastRankingFragment.loadData(fragment,true, false, fragment.getCategoryId(), fragment.getQueryId(), fragment.getOrder());
        }
    }
}
