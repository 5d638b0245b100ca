/*
 * Adds one grid beast to local storage through BeastsDao, then marks it joined. It pushes the new
 * stored count to MagicBeastActivity and redraws the grid so the cell's button takes its joined
 * form.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

import com.nd.moyubox.ui.acticity.MagicBeastActivity;
import com.nd.moyubox.utils.db.BeastsDao;

class BeastJoinListener implements View.OnClickListener {
		
		private final int position;
		final BeastPagerView.BeastGridAdapter adapter;
		
		BeastJoinListener (BeastPagerView.BeastGridAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			BeastsDao beastsDao = new BeastsDao();
			// An id already stored is marked joined without saving again, so no duplicate row is
			// written.
			if (beastsDao.exists(adapter.owner.context, adapter.beasts.get(position).id)) {
				adapter.beasts.get(position).isjoin =true;
				int countNum = beastsDao.count(adapter.owner.context);
				((MagicBeastActivity) adapter.owner.context).setCount(countNum);
				adapter.notifyDataSetChanged();
			}else {
				// A save result of zero or less leaves the bean and the count untouched, so the
				// button keeps its unjoined form.
				if (beastsDao.save(adapter.owner.context, adapter.beasts.get(position)) > 0) {
					adapter.beasts.get(position).isjoin =true;
					int countNum = beastsDao.count(adapter.owner.context);
					((MagicBeastActivity) adapter.owner.context).setCount(countNum);
					
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
