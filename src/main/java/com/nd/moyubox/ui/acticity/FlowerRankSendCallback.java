/*
 * Handles the reply after flowers are sent from the rank screen. The remaining count is stored in
 * the app-wide flower details, a broadcast tells the main slider to update, and the fragment in
 * the container is marked for refresh and asked to reload its ranks. A failure shows the
 * ApiException description. Any error during success handling shows the server error string.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.FlowerSendModel;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.ui.fragment.FlowerRankFragment;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.exception2.ApiException;

class FlowerRankSendCallback extends ResponseCallback2 {

	final FlowerRankActivity activity;
	
	FlowerRankSendCallback(FlowerRankActivity activity,Context context)
	{
		super(context);
		this.activity=activity;
	}

	@Override
	public void onFailure(Exception exception) {
		super.onFailure(exception);
		if(exception!=null)
		{
			try {
				ApiException apiException=(ApiException) exception;
				ToastUtils2.showToast(activity,apiException.getDescription());
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}

	@Override
	public void onSuccess(ApiResponse response) {
		try {
			FlowerSendModel flowerSendModel=(FlowerSendModel) JsonUtils.fromJson(response.datasets, FlowerSendModel.class);
			// The reply's number is stored as text in lstnum of the shared details.
			CommonApplication.getInstance().getFlowerDetails().setLstnum(String.valueOf(flowerSendModel.getNumber()));
			// 发送广播更新剩余鲜花
			Intent intent=new Intent();
			intent.setAction("ACTION_UPDATE_VIEW");
			// The zone carries MAIN_SLIDER_FLOWER, the marker that FlowerDetailsReceiver looks
			// for.
			intent.putExtra("INTENT_ZONE","MAIN_SLIDER_FLOWER");
			activity.sendBroadcast(intent);
			// 获取当前页面对象
			FlowerRankFragment flowerRankFragment=(FlowerRankFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			// The three first-load flags are static on FlowerRankFragment, so resetting them
			// affects every tab, not only the one in the container.
			FlowerRankFragment.setFirstSendLoad(true);
			FlowerRankFragment.setFirstTotalLoad(true);
			FlowerRankFragment.setFirstReceiveLoad(true);
			flowerRankFragment.isRefresh=true;
			// 刷新数据
			flowerRankFragment.loadRanks(flowerRankFragment.rankType, true);
			
		} catch (Exception e) {
			ToastUtils2.showToast(activity,activity.getString(R.string.server_error));
			e.getStackTrace();
		}
	}
}
