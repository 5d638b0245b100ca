/*
 * Handles the response to a flower-details request made for LoginOrPersonalMsg. On success it
 * parses the dataset, stores it on the application singleton, shows its lstnum in the owner's
 * flower text and asks the owner to refresh. On failure it shows the exception's description as a
 * toast.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.FlowerDetailsModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.exception2.ApiException;

class FlowerDetailCallback extends ResponseCallback2 {
    final LoginOrPersonalMsg outer;
    FlowerDetailCallback(LoginOrPersonalMsg msg, Context context) {
        super(context);
        this.outer = msg;
    }
    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
        // The cast requires every failure delivered here to be an ApiException.
        ApiException exception2 = (ApiException) exception;
        ToastUtils2.showToast(outer.context, exception2.getDescription());
    }
    @Override
    public void onSuccess(ApiResponse response) {
        FlowerDetailsModel detailsModel = (FlowerDetailsModel) JsonUtils.fromJson(response.datasets, FlowerDetailsModel.class);
        CommonApplication.getInstance().flowerDetails = detailsModel;
        outer.flowerText.setText(detailsModel.lstnum);
        outer.refreshLatestNumber();
    }
}
