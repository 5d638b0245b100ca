/*
 * Shows or hides the manage-group level-up overlay on the handler's thread. Message 1 makes the
 * layout visible and starts the frame animation set as the icon background. Message 0 hides the
 * layout, stops any running animation and sets a transparent background; other codes are ignored.
 */
package com.nd.moyubox.ui.acticity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.moyubox.R;

class LevelUpFrameHandler extends Handler {
    final ManageGroupActivity activity;

    LevelUpFrameHandler(ManageGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            activity.levelUpLayout.setVisibility(View.GONE);
            if (activity.levelUpAnimation != null) {
                activity.levelUpAnimation.stop();
            }
            activity.levelUpIcon.setBackgroundResource(R.drawable.transparent);
            break;
        case 1:
            activity.levelUpLayout.setVisibility(View.VISIBLE);
            activity.levelUpIcon.setBackgroundResource(R.anim.managegroup_levelup_frame);
            // The AnimationDrawable is kept on the activity so that message 0 can stop it; the
            // null check there covers a 0 that arrives before any 1.
            activity.levelUpAnimation = (AnimationDrawable) activity.levelUpIcon.getBackground();
            activity.levelUpAnimation.start();
            break;
        default:
            break;
        }
    }
}
