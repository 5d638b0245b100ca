/*
 * Handles the reply to an AllegeActivity submit. Success shows a toast, clears the inputs, resets
 * the version, area and server ids to -1 and re-checks the submit button. Errors show the
 * exception's message. Both paths dismiss the loading dialog last.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.utils.ToastUtils2;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;

/**
 * 提交事件回调
 *
 */
class AllegeSubmitCallback implements Callback {
	
	final AllegeActivity activity;
	
	AllegeSubmitCallback(AllegeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(Context context, Request<?> request, Response<?> response) {
	
		ToastUtils2.showToast(activity.getApplicationContext(), "已提交申诉");
		//重置输入
		activity.inputEdit.setText("");//申诉内容
		activity.accountEdit.setText("");
		// -1 marks "nothing selected" for the version, area and server fields.
		activity.versionId = -1;
		activity.areaText.setText("");
		activity.serverText.setText("");
		activity.areaId = -1;//大区id
		activity.serverId = -1;//服务器id
		activity.versionText.setText("");//游戏版本
		// Runs after the reset, so the submit state is judged on the emptied fields.
		activity.updateSubmitState();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onError(Context context, Request<?> request, Exception e) {
		// An exception from showing the toast is caught and printed, so the loading dialog below
		// is still dismissed.
		try{
			ToastUtils2.showToast(activity.getApplicationContext(), e.getMessage());
		}catch(Exception ex){
			ex.printStackTrace();
		}
		activity.loadingDialog.dismiss();
	}
}
