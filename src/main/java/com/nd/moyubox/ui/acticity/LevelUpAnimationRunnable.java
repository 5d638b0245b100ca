/*
 * Runs on a worker thread started by UserInfoLoadCallback, so the sleep does not block the UI; all
 * view changes are left to the activity's levelUpHandler, which receives the messages.
 */
package com.nd.moyubox.ui.acticity;

class LevelUpAnimationRunnable implements Runnable {
    final UserInfoLoadCallback owner;

    LevelUpAnimationRunnable(UserInfoLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // show the level-up animation for two seconds, then hide it
        owner.activity.levelUpHandler.sendEmptyMessage(1);
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            owner.activity.levelUpHandler.sendEmptyMessage(0);
            e.printStackTrace();
        }
        owner.activity.levelUpHandler.sendEmptyMessage(0);
    }
}
