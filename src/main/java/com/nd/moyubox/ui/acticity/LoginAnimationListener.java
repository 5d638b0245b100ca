package com.nd.moyubox.ui.acticity;

import android.view.animation.Animation;

/**
 * Runs when the input panel has slid out after the account login: the screen switches to the game
 * selection panel and preselects the saved game, area and server.
 */
class LoginAnimationListener implements Animation.AnimationListener {

    final LoginHandler handler;

    LoginAnimationListener(LoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Index 1 must stay the game selection panel in the switcher's child order.
        handler.activity.switch_view.setDisplayedChild(1);
        // Runs after the switch so the preselection fills the panel now on screen.
        handler.activity.restoreSelection();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
