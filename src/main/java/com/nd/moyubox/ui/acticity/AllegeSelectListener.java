package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

/**
 * Choosing a category resets the subcategory and detail choices, since they belong to the old
 * category.
 */
class AllegeSelectListener implements DropDownPopupWindow.OnDropDownListener {

	final AllegeActivity activity;

	AllegeSelectListener(AllegeActivity allegeActivity) {
		this.activity = allegeActivity;
	}

	@Override
	public void onItemSelected(String item, int position) {
		activity.categoryText.setText(item);
		activity.categoryId = AppLoadingLoader.getIdByName(1, item);
		activity.subcategoryText.setText("");
		// -1 marks no choice made, so the submit state must be updated.
		activity.subcategoryId = -1;
		activity.detailId = -1;
		activity.detailText.setText("");
		activity.loadSubcategories();
		activity.updateSubmitButton();
	}

	@Override
	public void onPositionSelected(int position) {
	}

}
