/*
 * Clears both comparison slots at once: every beast in every list adapter whose id matches slot
 * "one" or "two" is unselected, then both slot headers go back to the placeholder and both keys
 * leave selectedBeasts.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.widget.BeastListPanel;

/***
 * 焕然一新
 */
class ClearAllClickListener implements View.OnClickListener {

	final MagicBeastContrastFragment owner;

	ClearAllClickListener(MagicBeastContrastFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 将所有的清除
		for (int i = 0; i < owner.beastListAdapter.adapters.size(); i++) {
			BeastListPanel.BeastAdapter adapter = owner.beastListAdapter.adapters.get(i);
			// There is no break here, so a beast listed in several adapters is unselected in each;
			// the containsKey check guards the get, so an empty slot gives no null lookup.
			for (int j = 0; j < adapter.beasts.size(); j++) {
				// 判断是不是包含在选择中
				if (owner.selectedBeasts.containsKey("one")
						&& adapter.beasts.get(j).id
								.equals(owner.selectedBeasts.get("one").id)) {
					adapter.beasts.get(j).isSelect = false;
					adapter.notifyDataSetChanged();
				}
				if (owner.selectedBeasts.containsKey("two")
						&& adapter.beasts.get(j).id
								.equals(owner.selectedBeasts.get("two").id)) {
					adapter.beasts.get(j).isSelect = false;
					adapter.notifyDataSetChanged();
				}
			}

		}
		owner.beastOneImage.setImageBitmap(null);
		owner.beastOneImage.setBackgroundResource(R.drawable.beasts_contrast_head);
		owner.beastOneName.setText("未选择幻兽");
		// Keys are removed only after the loop, since the loop reads them.
		owner.selectedBeasts.remove("one");

		owner.beastTwoImage.setImageBitmap(null);
		owner.beastTwoImage.setBackgroundResource(R.drawable.beasts_contrast_head);
		owner.beastTwoName.setText("未选择幻兽");
		owner.selectedBeasts.remove("two");

	}

}
