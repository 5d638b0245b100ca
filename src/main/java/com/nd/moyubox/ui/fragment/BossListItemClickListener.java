/*
 * Detects a double tap on a rank list row. A tap more than 500 ms after the last recorded one only
 * records its time, and a quicker second tap on a row past position 0 marks the ranking activity's
 * page as ready.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;

class BossListItemClickListener implements AdapterView.OnItemClickListener
{
    final BossRankFragment fragment;
    
    BossListItemClickListener(BossRankFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        //500毫秒内的第二次点击视为双击
        if (( System.currentTimeMillis() - fragment.lastItemClickTime) > 500)
        {
            fragment.lastItemClickTime=System.currentTimeMillis();
            
        }else
        {
            // Position 0 is skipped. The second tap does not update the stored time, so further
            // quick taps inside the same window also count.
            if (position > 0)
            {
                ((MoyuRankingListActivity)fragment.activity).setPageReady(true);
            }
        }
    }
}
