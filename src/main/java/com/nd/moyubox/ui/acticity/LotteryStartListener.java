/*
 * Reacts to a shake by starting the shake frame animation, pausing shake detection, vibrating and
 * playing the sound. It then schedules a stop after 2000 ms.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Handler;

import com.nd.moyubox.ui.adapter.ShakeDetector;

class LotteryStartListener implements ShakeDetector.OnShakeListener {
    final QLotteryActivity activity;

    LotteryStartListener(QLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        if (!activity.drawableLottery.isRunning()) {
            activity.drawableLottery.start();
        }

        // Detection stays off until the close button or a failed draw registers the controller
        // again.
        activity.lotteryController.unregister();

        activity.vibrate();

        // 播放音乐
        activity.localmp.start();

        // 延迟停止摇奖图层
        new Handler().postDelayed(new LotteryStopRunnable(this), 2000);
    }
}
