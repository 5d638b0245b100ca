/*
 * Back-button handler for the BBS detail screen: it routes to the posts page, then hides the
 * keyboard and goes back.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.utils.PageRouter;

class BbsDetailBackClickListener implements View.OnClickListener {
    final BBSDetialActivity activity;

    BbsDetailBackClickListener(BBSDetialActivity a)
    {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        try {
            // A routing failure is caught, so hiding the keyboard and going back still run.
            PageRouter.getInstance().navigatePosts(activity, 0);
        } catch (Exception e) {
            e.getStackTrace();
        }

        activity.hideSoftInput();
        activity.onBackPressed();
    }
}
