/*
 * Handles the lottery draw request. On success it turns the response into a lottery model, shows
 * it, and swaps the shake panel for the result panel. On error it resets the shake animation,
 * resumes shake detection and shows the error text. Both paths clear the activity's requestTask.
 */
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

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        // The parsed response is cast to ResponseData, and its datasets string is what becomes the
        // model.
        ResponseData data = (ResponseData) response.getParsed();
        QlotteryModel qLottery = (QlotteryModel) JsonUtils.fromJson(data.datasets,
                QlotteryModel.class);
        activity.showLotteryResult(qLottery);
        activity.requestTask = null;

        // 显示结果界面
        activity.lottery_show.setVisibility(View.GONE);
        activity.lottery_show.startAnimation(activity.alphaGone);
        activity.lottery_result.setVisibility(View.VISIBLE);
        activity.lottery_result.startAnimation(activity.alphaAnim);
    }

    @Override
    public void onError(Context context, Request<?> request, Exception paramRequestError) {
        // The success path leaves shake detection off until the close button turns it on again;
        // this path turns it on right away.
        if (activity.drawableLottery.isRunning()) {
            activity.drawableLottery.stop();
            activity.drawableLottery.selectDrawable(0);
        }
        if (activity.lotteryController != null)
            activity.lotteryController.register();

        if (paramRequestError != null) {
            try {
                // A failure while showing the toast is caught, so requestTask is still cleared
                // below.
                ToastUtils2.showToast(activity, paramRequestError.getMessage());
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        activity.requestTask = null;
    }
}
