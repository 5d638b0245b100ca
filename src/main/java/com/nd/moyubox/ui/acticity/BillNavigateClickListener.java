/*
 * Routes a tap to the bill screen. Logged-out users go to login, and logged-in users go straight
 * to the bill unless the gesture_model preference is on.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;

import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PreferenceHelper;

class BillNavigateClickListener implements View.OnClickListener {
    final RechargeAccountSelectActivity activity;

    BillNavigateClickListener(RechargeAccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent billNavigateintent;
        if (!NetworkUtils.isLoggedIn(activity)) {
            billNavigateintent = new Intent(activity, LoginActivity.class);
        } else {
            if (!(PreferenceHelper.getInstance().getBoolean(activity, "gesture_model"))) {
                billNavigateintent = new Intent(activity, UserBillActivity.class);
            } else {
                // With the gesture lock on, the gesture screen is opened in check mode and given
                // the bill screen's class name as its check target.
                billNavigateintent = new Intent(activity, GestureActivity.class);
                billNavigateintent.putExtra("gesture_check", true);
                billNavigateintent.putExtra("gesture_check_target", UserBillActivity.class.getName());
            }
        }
        activity.startActivityWithAnim(billNavigateintent);
    }
}
