package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

class ProfessionSelectListener implements DropDownPopupWindow.OnDropDownListener {
	final VillainRankFragment owner;

	ProfessionSelectListener(VillainRankFragment villainrankfragment) {
		super();
		owner = villainrankfragment;
	}

	@Override
	public void onProfessionSelected(String profession, int position) {
		owner.professionText.setText(profession);
		if (owner.tabIndex == 0) {
			owner.firstList.clear();
			// 4 is passed as-is to getIdByName. The list is cleared here, but nothing is reloaded
			// until a refresh or search.
			owner.firstProfession = AppLoadingLoader.getIdByName(4, profession);
			owner.adapter.setItems(owner.firstList);
		} else if (owner.tabIndex == 1) {
			owner.secondList.clear();
			owner.secondProfession = AppLoadingLoader.getIdByName(4, profession);
			owner.adapter.setItems(owner.secondList);
		} else if (owner.tabIndex == 2) {
			owner.thirdList.clear();
			owner.thirdProfession = AppLoadingLoader.getIdByName(4, profession);
			owner.adapter.setItems(owner.thirdList);
		}
	}

	@Override
	public void onPositionSelected(int position) {

	}

}
