package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.model.QlotteryModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

class LotteryResultCallback implements Callback {
    final QLotteryActivity activity;

    LotteryResultCallback(QLotteryActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the drawn result and swaps the shake view for the result view with fades.
     */
    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        ResponseData data = (ResponseData) response.getParsed();
        QlotteryModel qLottery = (QlotteryModel) JsonUtils.fromJson(data.datasets,
                QlotteryModel.class);
        QLotteryActivity.showLotteryResult(activity, qLottery);
        // Cleared so another draw request may be sent.
        activity.requestTask = null;

        // 显示结果界面
        activity.showLayout.setVisibility(View.GONE);
        activity.showLayout.startAnimation(activity.fadeOutAnim);
        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.resultLayout.startAnimation(activity.fadeInAnim);
    }

    /**
     * On failure the animation is reset and shake detection resumed so the user can shake again;
     * the error message is shown if present.
     */
    @Override
    public void onFailure(Context context, Request<?> request, Exception paramRequestError) {
        if (activity.lotteryDrawable.isRunning()) {
            activity.lotteryDrawable.stop();
            activity.lotteryDrawable.selectDrawable(0);
        }
        // Controller may be absent here, so it is checked before resuming.
        if (activity.lotteryController != null)
            activity.lotteryController.resume();

        if (paramRequestError != null) {
            try {
                ToastUtils2.show(activity, paramRequestError.getMessage());
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        activity.requestTask = null;
    }
}
