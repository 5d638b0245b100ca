/*
 * Handles the reply input bar of BBSDetialActivity: sending text starts a reply request, and
 * asking for an image opens the image picker. It reads and writes the activity's fields directly,
 * and uses needReset as a gate so that only one reply is submitted at a time.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.text.Editable;

import com.nd.moyubox.model.BBSItemDetial;
import com.nd.moyubox.ui.widget.BottomInputComponent;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

class BBSDetialInputListener implements BottomInputComponent.InputListener {
    final BBSDetialActivity activity;

    BBSDetialInputListener(BBSDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendText(Editable Texts) {
        // needReset false means an earlier reply is still being submitted, and this listener never
        // sets it back to true.
        if (!activity.needReset) {
            ToastUtils2.showToast(activity
                    .getBaseContext(), "尚有数据正在提交，请提交成功后重试");
        } else {
            activity.quotePrefix = Texts.toString();
            if (StringUtils.isBlank(activity.quotePrefix)) {
                ToastUtils2.showToast(activity
                        .getBaseContext(), "亲！您的内容忘记写了么");
                return;
            }
            // The flag is cleared only after the blank check, so an empty message leaves sending
            // allowed.
            activity.needReset = false;
            // With replyReady set, the request goes out with no quoted reply; otherwise it targets
            // selectedReply.
            if (activity.replyReady) {
                activity.requestReplyPrefix((BBSItemDetial.TheBBSReplyList) null);
            } else {
                activity.requestReplyPrefix(activity.selectedReply);
            }
        }
    }

    @Override
    public void onImageRequested() {
        // The old bitmap is recycled and the preview and path are cleared before the picker opens,
        // so a cancelled pick leaves no image attached.
        if (activity.image != null) {
            if (!activity.image.isRecycled()) {
                activity.image.recycle();
            }
        }
        activity.bottomInput.setImageView(null);
        activity.imagePath = "";
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        // The result comes back through the activity's onActivityResult with request code 8043.
        activity.startActivityForResult(intent, 8043);
    }
}
