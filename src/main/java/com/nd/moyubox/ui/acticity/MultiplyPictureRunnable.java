/*
 * Deferred task that, when run, calls registerMoyuReceiver on MultiplyPictureActivity and keeps no
 * other state.
 */
package com.nd.moyubox.ui.acticity;

class MultiplyPictureRunnable implements Runnable {

    final MultiplyPictureActivity activity;

    MultiplyPictureRunnable(MultiplyPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.registerMoyuReceiver();
    }
}
