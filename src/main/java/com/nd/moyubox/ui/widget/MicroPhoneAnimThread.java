package com.nd.moyubox.ui.widget;

/**
 * 音频显示动画
 */
class MicroPhoneAnimThread extends Thread {
    /**
     * Makes the microphone highlight blink every 800 ms while playing is true.
     */
    final IMicroPhoneView view;
    MicroPhoneAnimThread(IMicroPhoneView microphoneview) {
        view = microphoneview;
    }

    @Override
    public void run() {
        do {
            // The loop checks playing once per cycle, so it can take up to 800 ms to stop after
            // playing is cleared.
            if (!view.playing)
                break;
            view.drawPlayBitmap = !view.drawPlayBitmap;
            // postInvalidate is used because this runs off the UI thread.
            view.postInvalidate();
            try {
                sleep(800L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        } while (true);
    }
}
