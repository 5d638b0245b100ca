/*
 * Handles the response for each image upload in MultiplyPictureActivity. Each success parses an
 * ImageUploadModel, adds it to uploadedImages and posts message 2 with the uploaded and selected
 * counts. When the count reaches selectedCount, it posts message 3 and finishes with the result;
 * otherwise it calls onStopped. An exception in that path, or a request error, also posts message
 * 3.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.os.Message;

import com.nd.moyubox.model.ImageUploadModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

/**
 * 图片上传成功
 */
class ImageUploadCallback implements Callback {

    final MultiplyPictureActivity activity;

    ImageUploadCallback(MultiplyPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        try {
            ResponseData responseData = (ResponseData) response.getParsed();
            ImageUploadModel upload = (ImageUploadModel) JsonUtils.fromJson(responseData.datasets, ImageUploadModel.class);
            activity.uploadedImages.add(upload);

            // Example: after the second of five uploads, arg1 is 2 and arg2 is 5, which
            // UploadProgressHandler shows as 2/5.
            Message update = activity.handler.obtainMessage();
            update.what = 2;
            update.arg1 = activity.uploadedImages.size();
            update.arg2 = activity.selectedCount;
            activity.handler.sendMessage(update);

            // Fewer uploads than selected means more remain; reaching the count ends the batch.
            if (activity.uploadedImages.size() < activity.selectedCount) {
                activity.onStopped();
            } else {
                //上传完成
                activity.handler.sendEmptyMessage(3);
                activity.finishWithResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(3);
            ToastUtils2.showToast(activity.getApplicationContext(), "上传过程遇到错误，请重试!");
        }
    }

    @Override
    public void onError(Context context, Request<?> request, Exception e) {
        try {
            ToastUtils2.showToast(activity.getApplicationContext(), e.getMessage());
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
