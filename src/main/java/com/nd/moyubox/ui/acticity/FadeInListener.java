/*
 * Acts only on the end of the slide-in; start and repeat do nothing.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 下一个案件滑入后，按它重新绑定页面，使按钮与次数对应当前案件。
 */
class FadeInListener implements Animation.AnimationListener {

    final ManagerGroupTaskHandActivity activity;

    FadeInListener(ManagerGroupTaskHandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        int position = activity.taskPager.getCurrentItem();
        // Finds the page by a tag equal to its pager position; the result may be null.
        View currentView = activity.taskPager.findViewWithTag(position);
        // The empty check keeps the modulo below from dividing by zero; the modulo maps position 7
        // with 3 cases to case 1.
        if (currentView != null && activity.cases.size() != 0) {
            activity.pagerAdapter.getHolder(currentView).bind(
                    activity.cases.get(position % activity.cases.size()));
        }
    }
}
