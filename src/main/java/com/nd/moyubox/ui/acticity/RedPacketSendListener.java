/*
 * Receives the result of sending a red packet through the mars.core callback interface. On success
 * it hides the spinner, shows a confirmation toast through the application context, opens
 * QLotteryForSendActivity and finishes the chooser. On error it shows the exception's message,
 * hides the spinner and stays on the screen.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.utils.ToastUtils2;

class RedPacketSendListener implements mars.core.Callback {
    final ChooseRemainsActivity activity;

    RedPacketSendListener(ChooseRemainsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, mars.core.Request<?> req, mars.core.Response<?> resp) {
        activity.showProgressBar(false);
        ToastUtils2.showToast(activity.getApplicationContext(), "您的红包已经寄出，对方登录盒子活动页即可领取！且您已获得系统回礼红包1个（内含一只Q羊）。");

        Intent intent = new Intent(activity, QLotteryForSendActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(Context context, mars.core.Request<?> req, Exception e) {
        ToastUtils2.showToast(activity.getApplicationContext(), e.getMessage());
        activity.showProgressBar(false);
    }
}
