/*
 * Applies a first-tab category choice. It shows the name, stores its id, resets the beast to the
 * placeholder that getClassNames puts first, and drops the first-tab beast popup so the popup is
 * rebuilt for the new category.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;

class ClassPopupListener implements DropDownPopupWindow.OnDropDownListener{

final RankImageBeastFragment fragment;
	
	ClassPopupListener(RankImageBeastFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(String name, int id) {
		fragment.classText.setText(name);
		fragment.selectedClassFirst = fragment.getClassId(name);
		String s = fragment.getClassNames(fragment.selectedClassFirst).get(0);
		fragment.selectedBeastFirst = fragment.getClassId(s);
		fragment.beastText.setText(s);
		fragment.beastPopupFirst = null;//下次弹出时重新生成项目列表
		
	}

	@Override
	public void onItemDeleted(int id) {}
}
