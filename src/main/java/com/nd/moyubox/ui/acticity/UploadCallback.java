/*
 * Completes the song upload for MYGoodVoiceActivity. Either outcome dismisses the progress dialog
 * if one exists. A reply with code 0 is parsed and returned to the caller before the activity
 * closes, while any other code keeps the activity open with a retry toast.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MoYuGoodSoundUploadModel;
import com.nd.moyubox.utils.JsonUtils;

class UploadCallback extends ResponseCallback2 {

    final MYGoodVoiceActivity acticity;

    UploadCallback(MYGoodVoiceActivity acticity, Context context) {
        super(context);
        this.acticity = acticity;
    }

    @Override
    public void onError(Exception e) {
        if (acticity.dialog != null)
            acticity.dialog.dismiss();
        super.onError(e);
    }

    @Override
    public void onSuccess(ApiResponse response) {

        if (acticity.dialog != null)
            acticity.dialog.dismiss();

        // Only code 0 counts as success. A non-zero code arrives here in onSuccess rather than
        // onError and is reported only by a toast.
        if (response.code == 0) {
            MoYuGoodSoundUploadModel uploadModel = (MoYuGoodSoundUploadModel) JsonUtils.fromJson(response.datasets, MoYuGoodSoundUploadModel.class);
            Toast.makeText(acticity.getApplicationContext(), "您的好声音上传成功",
                    Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("src", uploadModel.src);
            intent.putExtra("id", uploadModel.id);
            // The caller receives the uploaded song's "src" and "id".
            acticity.setResult(Activity.RESULT_OK, intent);
            // Finishing right after setResult delivers RESULT_OK and the extras to the activity
            // that started this one for a result.
            acticity.finish();
        } else {
            Toast.makeText(acticity.getApplicationContext(), "哎呦，上传失败了，请重试",
                    Toast.LENGTH_SHORT).show();
        }

    }

}
