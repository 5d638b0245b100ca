/*
 * Opens the weibo detail page for a tapped row of the personal page list, passing the item as a
 * serializable extra.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.model.WeiboListItem;
import com.nd.moyubox.utils.IntentUtil;

class WeiboItemClickListener implements AdapterView.OnItemClickListener {
	final WeiboPersonalActivity activity;

	WeiboItemClickListener(WeiboPersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// List positions run two ahead of items, so position 2 maps to items[0]; positions 0 and 1
		// are skipped, as is any position past the end.
		if (pos > 1 && activity.items.size() != 0 && pos - 2 < activity.items.size()) {
			// Any exception while building or starting the intent is ignored.
			try {
				final WeiboListItem tempItem = activity.items.get(pos - 2);
				final Intent item = new Intent(activity, WeiboDetialActivity.class);
				final Bundle bundle = new Bundle();
				bundle.putSerializable("weibo_item", tempItem);
				item.putExtras(bundle);
				// Older Android versions use a plain startActivity instead of IntentUtil.startActivity.
				if (!activity.isOldAndroid) {
					IntentUtil.startActivity(activity, item);
				} else {
					activity.startActivity(item);
				}
			} catch (Exception e) {
			}
		}
	}
}
