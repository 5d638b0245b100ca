/*
 * Opens the detail view for a tapped advice-pool row. It finds the item through the list adapter
 * of the pager page now shown and stores it on the activity. It then clears the old details,
 * starts loading the new ones and switches the view switcher to its second child.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.model.MGAdvicePoolModel;

class AdvicePoolItemClickListener implements AdapterView.OnItemClickListener {
    final ManagerGroupAdvicePoolActivity activity;

    AdvicePoolItemClickListener(ManagerGroupAdvicePoolActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int currentIndex = activity.adPager.getCurrentItem();
		// list positions are offset by one for the header row
		MGAdvicePoolModel poolModel = activity.listAdapters.get(currentIndex).getItemAt(position - 1);
		// A null item leaves the screen unchanged.
		if (poolModel != null) {
			activity.poolModel = poolModel;
			activity.adviceAdapter.clear();
			activity.loadAdviceDetail(poolModel.id, activity.adviceAdapter.getLastId(), false);
			activity.bindModel(poolModel);
			activity.showProgressBar(true);
			activity.titleView.setText("建议池");
			activity.viewSwitcher.setDisplayedChild(1);
		}
	}
}
