/*
 * Finishes a merge request for one row. On success it zeroes that row's flower count and ismerge
 * flag, refreshes the adapter and shows a toast. On either outcome it clears mergeTask and turns
 * loading off.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

class BindFlowerMergeCallback extends ResponseCallback2 {

	final BindFlowerManageActivity activity;

	private final int position;

	BindFlowerMergeCallback(BindFlowerManageActivity activity,
			Context context, int position) {
		super(context);
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		activity.mergeTask = null;
		activity.setLoading(false);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.mergeTask = null;
		// Relies on activity.flowers still holding, at the captured position, the row that was
		// confirmed in the dialog.
		activity.flowers.get(position).flower = 0;
		activity.flowers.get(position).ismerge = 0;
		activity.adapter.setFlowers(activity.flowers);
		activity.setLoading(false);
		ToastUtils2.showToast(activity.getApplication(), "恭喜你，鲜花已经并服当前帐号");
	}

}
