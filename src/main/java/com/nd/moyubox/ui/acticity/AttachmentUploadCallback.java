/*
 * Uploads the attachments of NewYearMsgAddActivity one at a time. Each success copies the returned
 * id and url onto the entry at uploadIndex and starts the next pending entry; when none remains it
 * calls endPageStatistics. An error re-enables input and shows uploadFailText.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.model.Attachment;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.io.File;

import mars.network.ResponseData;
import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;

/**
 * 附件上传回调
 * 
 */
class AttachmentUploadCallback implements Callback {
	
	final NewYearMsgAddActivity activity;
	
	AttachmentUploadCallback(NewYearMsgAddActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(Context context, Request<?> request, Response<?> response) {
		ResponseData handled = (ResponseData) response.getParsed();
		Attachment ret = JsonUtils.fromJson(handled.datasets, Attachment.class);
		activity.attachments.get(activity.uploadIndex).id = ret.id;
		activity.attachments.get(activity.uploadIndex).url = ret.url;
		// 继续上传图片
		for (int i = activity.uploadIndex+1; i < activity.attachments.size(); i++) {
			if("".equals(activity.attachments.get(i).url) && activity.attachments.get(i).id != -1){
				activity.uploadIndex = i;
				activity.imageUploader = null;
				activity.uploadFile(new File(activity.attachments.get(activity.uploadIndex).realPath));
				return;
			}
		}
		activity.imageUploader = null;
		activity.endPageStatistics();
	}

	@Override
	public void onError(Context context, Request<?> request, Exception e) {
		activity.setInputEnabled(true);
		ToastUtils2.showToast(activity, activity.uploadFailText);
		activity.imageUploader = null;
	}
}
