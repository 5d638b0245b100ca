/*
 * Validates and sends a comment typed in WeiboDetialActivity's bottom input bar, and logs an
 * analytics event on every send attempt.
 */
package com.nd.moyubox.ui.acticity;

import android.text.Editable;

import com.nd.moyubox.ui.widget.BottomInputComponent;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.HashMap;

class CommentSendListener implements BottomInputComponent.InputListener {
    final WeiboDetialActivity activity;

    CommentSendListener(WeiboDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendText(Editable Texts) {
        // The event is tracked before validation, so rejected sends are counted too.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("6", "发送");
        activity.trackEvent("comment", params);
        // Checks run in this order: blank text, then more than 150 characters, then a missing
        // weiboItem. A 151-character comment is rejected and a 150-character one is sent.
        if (StringUtils.isBlank(Texts.toString())) {
            ToastUtils2.showToast(activity, "内容空空的！盒子做不到");
        } else if (Texts.toString().length() > 150) {
            ToastUtils2.showToast(activity, "评论不能超过150个字");

        } else if (activity.weiboItem == null) {
            ToastUtils2.showToast(activity, "获取微博信息发生错误,请刷新微博");
        } else {
            // Integer.parseInt throws NumberFormatException if weiboItem.id is not a decimal
            // integer. pid and ukey are read from commentMsg, which must be non-null at this
            // point.
            activity.sendComment(Integer.parseInt(activity.weiboItem.id),
                    activity.commentMsg.pid, activity.commentMsg.ukey,
                    Texts.toString());
        }
    }

    @Override
    public void onImageRequested() {

    }
}
