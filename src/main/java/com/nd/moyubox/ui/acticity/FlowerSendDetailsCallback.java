/*
 * Loads the flower details for the send screen and shows the remaining count: lstnum is parsed
 * into the activity's surplus and shown as a label. A failure shows the ApiException description
 * as a toast.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.model.FlowerDetailsModel;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.exception2.ApiException;

class FlowerSendDetailsCallback extends ResponseCallback2 {

	final FlowerSendActivity activity;

	FlowerSendDetailsCallback(FlowerSendActivity activity,Context context)
	{
		super(context);
		this.activity=activity;
	}

	@Override
	public void onFailure(Exception exception) 
	{
		super.onFailure(exception);
		ApiException apiException=(ApiException) exception;
		ToastUtils2.showToast(activity, apiException.getDescription());
	}

	@Override
	public void onSuccess(ApiResponse response) 
	{
		FlowerDetailsModel flowerDetailsModel = (FlowerDetailsModel) JsonUtils.fromJson(response.datasets, FlowerDetailsModel.class);
		// For example, lstnum "15" becomes surplus 15 and the label reads 剩余15朵.
		activity.surplus=Integer.parseInt(flowerDetailsModel.getLstnum());
		activity.surplusView.setText("剩余"+activity.surplus+"朵");
	}
}
