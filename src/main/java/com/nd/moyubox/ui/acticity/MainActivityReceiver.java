/*
 * Reacts to broadcasts for the main activity, using the INTENT_ZONE text and an optional PARAMS
 * extra. Zones are matched by substring, so one zone can trigger several updates: the tab menus,
 * the latest-number count in the login title, or the login title state and tool menus for login
 * changes. Login-change broadcasts stop there, and all others are passed on to the message, friend
 * list and group fragments.
 */
package com.nd.moyubox.ui.acticity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.ui.fragment.FriendListFragment;
import com.nd.moyubox.ui.fragment.GroupFragment;
import com.nd.moyubox.ui.fragment.MessageFragment;
import com.nd.moyubox.utils.NetworkUtils;

class MainActivityReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainActivityReceiver(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String s = intent.getStringExtra("INTENT_ZONE");
            // PARAMS stays null when absent, and the fragments then receive that null.
            String s1 = null;
            if (intent.hasExtra("PARAMS"))
                s1 = intent.getStringExtra("PARAMS");
            if (s != null) {

                // Substring tests mean a zone such as FRIEND_MESSAGE_RESET_POSITION also matches
                // FRIEND_MESSAGE.
                if (s.indexOf("MIAN_SLIDER_MENU") != -1 || s.indexOf("FRIEND_MESSAGE") != -1)
                    activity.tabHostBar
                            .setMenus(activity.menuModel.getResourceMenus(activity));
                if (s.indexOf("MAIN_SLIDER_FLOWER") != -1)
                    activity.loginTitle.refreshLatestNumber();
                // A zone containing IS_LOGIN returns early, so the fragments never see it, even if
                // it also matched the earlier tests.
                if (s.indexOf("IS_LOGIN") != -1) {
                    activity.startReceiveServiceIfNeeded();
                    // Without a login, the user is shown as logged out and the application state
                    // is reset.
                    if (!NetworkUtils.isLoggedIn(activity)) {
                        activity.loginTitle.showLoggedOut();
                        CommonApplication.getInstance().reset();
                    } else {
                        activity.loginTitle.showLoggedIn();
                    }
                    // Tool menus are reloaded whether the user is logged in or not.
                    activity.menuAdapter
                            .setMenus(activity.menuModel.getToolMenus(activity));
                    return;
                }
            }
            // Every other broadcast, including one with a null zone, goes to the three pages of the
            // friends tab.
            MessageFragment.getInstance().onSelect(s, s1);
            FriendListFragment.getInstance().onSelect(s, s1);
            GroupFragment.getInstance().onSelect(s, s1);
        }
    }
}
