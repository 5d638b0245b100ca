/*
 * Tracks scrolling of the boss rank list. Each scroll event stores the first visible index in the
 * fragment and can trigger load-more, and each scroll-state change tells the ranking activity
 * whether the list sits at its top.
 */
package com.nd.moyubox.ui.fragment;

import android.widget.AbsListView;

import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;

class BossListScrollListener implements AbsListView.OnScrollListener
{
    final BossRankFragment fragment;
    
    BossListScrollListener(BossRankFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView lv, int scrollState) 
    {
        // Indices 0 and 1 both count as the top, so the page is marked ready only there and not
        // ready anywhere lower.
        if ( fragment.firstVisibleItem <= 1) //if分析是不是到顶端
        {
            ((MoyuRankingListActivity)fragment.getActivity()).setPageReady(true);
        }else
        {
            ((MoyuRankingListActivity)fragment.getActivity()).setPageReady(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
    {
        fragment.firstVisibleItem = firstVisibleItem;
        // Load-more starts only when the last row is visible and the list holds more than 3 rows.
        // With 3 rows or fewer, scrolling to the end requests nothing.
        if (fragment.listView.getLastVisiblePosition() == fragment.listView.getCount() - 1 && fragment.listView.getCount() > 3) {
            fragment.listView.startLoadMore();
        }
        //第一个参数 : AbsListView view  传个view就好  无需做参数
        //第二个参数 firstVisibleItem !!!!!!!!!  滚动的时候,在头部可见的第一个元素的index
        //第三个参数 , 可见item总数
        //第四个参数 , 总共有的item数
        
    }
}
