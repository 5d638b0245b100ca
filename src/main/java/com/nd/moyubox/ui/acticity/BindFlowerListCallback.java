/*
 * Handles the flower list response by parsing datasets into BindFlowerResponse, replacing the
 * activity's list and adapter data, and clearing loading. Every path, including errors, ends with
 * listTask set to null, so the activity can start another request.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BindFlowerResponse;
import com.nd.moyubox.utils.JsonUtils;

class BindFlowerListCallback extends ResponseCallback2 {

	final BindFlowerManageActivity activity;

	BindFlowerListCallback(BindFlowerManageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		activity.setLoading(false);
		activity.listTask = null;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// When the response or its datasets is null, loading is left unchanged and only listTask
		// is reset.
		if (response != null && response.datasets != null) {
			BindFlowerResponse data = JsonUtils.fromJson(response.datasets,
					BindFlowerResponse.class);
			if (data == null) {
				activity.setLoading(false);
				activity.listTask = null;
				return;
			}
			if (activity.flowers != null) {
				// The old list is emptied before the field is pointed at data.list, so any other
				// holder of the old list sees it empty.
				activity.flowers.clear();
			}
			activity.flowers = data.list;
			activity.adapter.setFlowers(activity.flowers);
			activity.setLoading(false);
		}
		activity.listTask = null;
	}

}
