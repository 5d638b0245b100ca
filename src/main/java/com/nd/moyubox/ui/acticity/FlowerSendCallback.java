/*
 * Handles the result of sending count flowers from a chat, and both paths unlock the flower
 * layout. Success adds count to the layout's number and updates the app-wide flower details. It
 * then broadcasts ACTION_UPDATE_VIEW for the main slider and shows a response toast.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.exception2.ApiException;

class FlowerSendCallback extends ResponseCallback2 {

	final ChatActivity activity;
	private final int count;
	 
	FlowerSendCallback(ChatActivity activity, Context c,int count)
	{
		super(c);
		this.activity = activity;
		this.count =count;
	}
	
	@Override
	public void onError(Exception e)
	{
		super.onError(e);
		this.activity.flowerLayout.setLock(false);
		// The cast expects every error reaching here to be an ApiException, whose description is
		// shown.
		ApiException apiex = (ApiException) e;
		ToastUtils2.showToast(this.activity,apiex.getDescription());
	}

	@Override
	public void onSuccess(ApiResponse r) {
		
		this.activity.flowerLayout.setLock(false);
		this.activity.flowerLayout.setNum(this.activity.flowerLayout.getNum()+count);
		++this.activity.retryCount;
		CommonApplication.getInstance().getFlowerDetails().modifyLstNum(count);
		//通知刷新主界面
		Intent i = new Intent();
		i.setAction("ACTION_UPDATE_VIEW");
		i.putExtra("INTENT_ZONE", "MAIN_SLIDER_FLOWER");
		this.activity.sendBroadcast(i);

		
		//发送反馈信息
		if (this.activity.retryCount == 0) {
			//提示
			String resp = String.format(this.activity.getString(R.string.flower_send_response_a),this.activity.title,count);
			ToastUtils2.showToast(this.activity, resp);
			}else {
				// The cast binds to System.currentTimeMillis() before the modulo, so the switch
				// works on an int remainder. A remainder of 0 shows the short response b; every
				// other value shows the formatted response a.
				switch ((int) System.currentTimeMillis() % 3) {
				case 0:
					ToastUtils2.showToast(this.activity, this.activity
							.getString(R.string.flower_send_response_b));
					break;
				default:
					String resp = String.format(this.activity.getString(R.string.flower_send_response_a),this.activity.title,count);
					ToastUtils2.showToast(this.activity, resp);
					break;
				}
			}
	}

}
