/*
 * Applies a sort condition picked from the drop-down. Indexes 0, 1 and 2 are reported to
 * navigateForum as 1, 2 and 3, with any exception swallowed; the condition text and index are then
 * stored on the fragment, where sortType feeds search queries.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.PageRouter;

class ConditionSelectListener implements DropDownPopupWindow.OnDropDownListener {
	final BbsListFragment owner;


ConditionSelectListener(BbsListFragment owner) {
	this.owner = owner;
}

/**
 * Deletions from the drop-down are ignored.
 */
@Override
public void onItemDeleted(int index) {
	}

	@Override
	public void onItemSelected(String condition, int index) {
		if (index == 0) {
			try {
				PageRouter.getInstance().navigateForum((BaseActivity)owner.getActivity(), 1);
			}catch (Exception e){
				e.getStackTrace();
			}

		}
		if (index==1){
			try{
				PageRouter.getInstance().navigateForum((BaseActivity)owner.getActivity(), 2);
			}catch (Exception e){
				e.getStackTrace();
			}

		}
		if (index==2){
			try{
				PageRouter.getInstance().navigateForum((BaseActivity)owner.getActivity(), 3);
			}catch (Exception e){
				e.getStackTrace();
			}
		}

		// Runs for every index, including ones above 2 that report nothing.
		owner.sortText.setText(condition);
	
		owner.sortType = index;
		
	}
}
