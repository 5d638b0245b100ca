/*
 * Reacts to taps on the bound-flower list. Rows whose ismerge is 0 only get a toast; other rows
 * open a confirm dialog whose listener carries the shifted index.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.BindFlowerResponse;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.utils.ToastUtils2;

class BindFlowerItemClickListener implements AdapterView.OnItemClickListener {

	final BindFlowerManageActivity activity;

	BindFlowerItemClickListener(BindFlowerManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// List positions are shifted down by one to index flowers: position 3 selects
			// flowers.get(2), and position 0 gives -1, whose exception is swallowed by the catch
			// below.
			final int index = position - 1;
			final BindFlowerResponse.BindFlowerBean bean = activity.flowers.get(index);
			if (bean.ismerge == 0) {
				ToastUtils2.showToast(activity.getApplication(),
						"该角色未被并服不能转移鲜花");
				return;
			} else {
				activity.mergeDialog = new CustomDialog(activity,
						R.string.get_bildfollower_confirm);
				activity.mergeDialog.setListener(new BindFlowerConfirmListener(
						this, index));
				activity.mergeDialog.show();
			}
		} catch (Exception e) {
		}
	}

}
