/*
 * Same as the slot-one listener but for slot "two": unselects the matching beast, resets the
 * second header and removes the "two" key.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.widget.BeastListPanel;

/***
 * 清除 二
 */
class ClearTwoClickListener implements View.OnClickListener {

	final MagicBeastContrastFragment owner;

	ClearTwoClickListener(MagicBeastContrastFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 取消列表中第二个幻兽的选中状态
		for (int i = 0; i < owner.beastListAdapter.adapters.size(); i++) {
			BeastListPanel.BeastAdapter adapter = owner.beastListAdapter.adapters.get(i);
			for (int j = 0; j < adapter.beasts.size(); j++) {
				// 判断是不是包含在选择中
				if (owner.selectedBeasts.containsKey("two")
						&& adapter.beasts.get(j).id
								.equals(owner.selectedBeasts.get("two").id)) {
					adapter.beasts.get(j).isSelect = false;
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
		owner.beastTwoImage.setImageBitmap(null);
		owner.beastTwoImage.setBackgroundResource(R.drawable.beasts_contrast_head);

		owner.beastTwoName.setText("未选择幻兽");
		// Removed last because the scan above looks the id up through this key; if the slot is
		// already empty, the scan changes nothing and only the header is reset.
		owner.selectedBeasts.remove("two");

	}
}
