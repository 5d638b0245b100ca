/*
 * Applies a profession picked from a drop-down to one of two fragments: an AddFriendFragment,
 * where it fills in the profession label and id, or a VillainRankFragment, where it also resets
 * the current tab's rows. Each constructor sets one owner reference and leaves the other null.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

class ProfessionSelectListener implements DropDownPopupWindow.OnDropDownListener {
    final AddFriendFragment owner;
    final VillainRankFragment villainOwner;

    ProfessionSelectListener(AddFriendFragment owner) {
        this.owner = owner;
        this.villainOwner = null;
    }

	ProfessionSelectListener(VillainRankFragment villainrankfragment) {
		super();
		owner = null;
		villainOwner = villainrankfragment;
	}

    @Override
    public void onItemDeleted(int index) {

    }

    @Override
    public void onItemSelected(String content, int index) {
        // A non-null villainOwner means the second constructor was used, so owner is null and must
        // not be touched.
        if (villainOwner != null) {
            onProfessionSelected(content, index);
            return;
        }
        owner.personalProfessionText.setText(content);
        owner.personalProfessionId = AppLoadingLoader.getIdByName(4, content);
    }

	private void onProfessionSelected(String profession, int position) {
		VillainRankFragment owner = villainOwner;
		owner.professionText.setText(profession);
		// Each tab keeps its own list and profession id; the list is emptied and rebound so rows
		// for the old profession disappear. A tabIndex outside 0 to 2 only changes the label.
		if (owner.tabIndex == 0) {
			owner.firstList.clear();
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
}
