/*
 * Waits 500 ms on a background thread, then sends message 5 so LoginHandler drops the account menu
 * below llout_account. An interrupt skips the message.
 */
package com.nd.moyubox.ui.acticity;

class LoginDelayThread extends Thread {

    final LoginActivity activity;

    LoginDelayThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            sleep(500);
            activity.loginHandler.sendEmptyMessage(5);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
