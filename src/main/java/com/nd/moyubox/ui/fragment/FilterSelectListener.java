/*
 * Applies a choice from the filter popup to the current tab. It shows the chosen text, stores the
 * normalized filter, empties the tab's list, rebinds the adapter to it and hides the list view.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

class FilterSelectListener implements DropDownPopupWindow.OnDropDownListener
{
    final BossRankFragment fragment;
    
    FilterSelectListener(BossRankFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemDeleted(int index)
    {
    }
    
    @Override
    public void onItemSelected(String selectedItem, int index)
    {
        fragment.selectedText.setText(selectedItem);
        // No request is sent here. The new filter takes effect on the next load, such as a
        // pull-to-refresh or a search.
        if (fragment.currentTab == 0)
        {
            fragment.areaFilterOne = AppLoadingLoader.normalizeFilter(selectedItem);
            fragment.bossListOne.clear();
            fragment.adapter.setItems(fragment.bossListOne);
        }
        else if (fragment.currentTab == 1)
        {
            fragment.areaFilterTwo = AppLoadingLoader.normalizeFilter(selectedItem);
            fragment.bossListTwo.clear();
            fragment.adapter.setItems(fragment.bossListTwo);
        }
        else if (fragment.currentTab == 2)
        {
            fragment.areaFilterThree = AppLoadingLoader.normalizeFilter(selectedItem);
            fragment.bossListThree.clear();
            fragment.adapter.setItems(fragment.bossListThree);
        }
        // The list stays hidden until a successful reply or refreshAdapter makes it visible again.
        fragment.listView.setVisibility(View.GONE);
    }
}
