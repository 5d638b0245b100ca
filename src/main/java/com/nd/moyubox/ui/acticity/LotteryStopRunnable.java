/*
 * Ends the effects started by a shake. It cancels the vibration, pauses the sound if it is
 * playing, stops the frame animation at its first frame, and re-registers the activity's receiver.
 */
package com.nd.moyubox.ui.acticity;

class LotteryStopRunnable implements Runnable {
    final LotteryStartListener callback;

    LotteryStopRunnable(LotteryStartListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 停止震动
        callback.activity.vibrator.cancel();

        // 暂停音乐
        if (callback.activity.localmp.isPlaying()) {
            callback.activity.localmp.pause();
        }

        // 停止摇奖帧动画
        if (callback.activity.drawableLottery.isRunning()) {
            callback.activity.drawableLottery.stop();
            // Going back to frame 0 leaves the image on its first frame rather than on the frame
            // where it stopped.
            callback.activity.drawableLottery.selectDrawable(0);
        }

        callback.activity.registerMoyuReceiver();
    }
}
