/*
 * Handles the reply to a signature edit. On failure the action button is made clickable again. On
 * success the new signature is copied into the shared weibo list if that list exists, returned to
 * the caller as the extra "msg" with RESULT_OK, and the activity is finished.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;

class EditSignatureCallback extends ResponseCallback2 {

	final EditSignatureActivity activity;

	EditSignatureCallback(EditSignatureActivity activity, Context context) {
		super(context);
		this.activity=activity;
	}

	@Override
	public void onFailure(Exception exception) {
		super.onFailure(exception);
		activity.findViewById(R.id.tv_action).setClickable(true);
	}

	@Override
	public void onSuccess(ApiResponse response) {
			if(CommonApplication.getInstance().weiboList!=null)
				CommonApplication.getInstance().weiboList.sign=activity.signature;
			activity.findViewById(R.id.tv_action).setClickable(true);
			Intent intent=new Intent();
			intent.putExtra("msg",activity.signature);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
	}

}
