/*
 * Drives the sequential upload of WeiBoAddActivity's attachments. Each success records the server
 * id for the attachment at uploadIndex, then compresses the next one and uploads it through
 * activity.uploadImage. When the last entry, or an entry matching addIconPath, is reached, control
 * passes to activity.checkSocketConnection. uploadIndex is shared with the activity and must point
 * at the attachment whose upload this response answers.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.Attachment;
import com.nd.moyubox.utils.BitmapUtil;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class UploadCallback3
        extends
            ResponseCallback2 {
    final WeiBoAddActivity activity;

    UploadCallback3(WeiBoAddActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        super.onFailure(e);
        // After the reset, a later success response is applied to the first attachment again.
        activity.uploadIndex = 0;
        activity.findViewById(R.id.process_bar).setVisibility(View.GONE);
        activity.setInputEnabled(true);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        Bitmap bitmap = null;
        ByteArrayOutputStream outStream = null;
        // response.datasets is parsed as an Attachment only to take its id.
        Attachment attachment = JsonUtils.fromJson(response.datasets,
                Attachment.class);
        activity.attachments.get(activity.uploadIndex).id = attachment.id;
        // Example: with [A, B], the response for index 1 is the last and ends the chain. With [A,
        // B, add slot], the response for index 1 moves to index 2, finds the add slot and stops
        // uploading there.
        if (activity.uploadIndex == activity.attachments.size() - 1) {
            activity.checkSocketConnection();
        } else {
            activity.uploadIndex += 1;
            Attachment attach = activity.attachments
                    .get(activity.uploadIndex);
            if (attach.displayPath == activity.addIconPath) {
                activity.checkSocketConnection();
            } else {
                // 失败时以空字符串继续上传
                String imageString = "";
                try {
                    // 压缩图片
                    bitmap = BitmapUtil
                            .getInstance()
                            .decodeSampledBitmapFromFile(activity, attach.realPath,
                                    500, 300);
                    outStream = BitmapUtil
                            .getInstance()
                            .compressBitmapUnder50kb(activity, bitmap);
                    imageString = BitmapUtil.getInstance()
                            .encodeBase64(outStream);
                } catch (Exception e) {
                    // A failure here re-enables input but does not stop the chain, because
                    // uploadImage still runs afterwards.
                    ToastUtils2.showToastRes(activity, R.string.error_retry);
                    activity.setInputEnabled(true);
                } finally {
                    // Recycling and closing in finally free the bitmap and the stream whether or
                    // not encoding succeeded.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        System.gc();
                    }
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e) {

                        }
                    }
                }
                // pngExtension is sent as the type whatever the source file's format.
                activity.uploadImage(1, FileUtils.pngExtension, imageString);
            }
        }
    }
}
