/*
 * Handles taps in the main activity's side tool menu. Each tap first slides the menu and reports
 * the entry's function name to the router. It then acts by entry kind: entries with no class run a
 * function code, activity classes are started, and fragment classes only prompt for login.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.CrashHandler;
import com.nd.moyubox.model.MenuEntity;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PageRouter;

class MenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MainActivity activity;

    MenuItemClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        activity.slideMenu(true);
        // The entry is looked up by position in a freshly built getToolMenus list, so that list
        // must keep the same order as the one the menu displays.
        MenuEntity menuentity = (MenuEntity) activity.menuModel.getToolMenus(activity).get(i);
        try {
            // A router failure is swallowed so the tap still takes effect.
            PageRouter.getInstance().openDrawer(activity, menuentity.functionName);
        } catch (Exception exception) {

        }
        if (menuentity.mClass == null) {
            // Entries that need login show the login dialog when the user is logged out. Code 8006
            // opens the logout dialog, and other codes do nothing.
            if (menuentity.isNeedLogin && !NetworkUtils.isLoggedIn(activity)) {
                activity.showLoginDialog();
            } else {
                switch (menuentity.functionCode) {
                    case 8006:
                        activity.showLogoutDialog();
                        break;

                    default:
                        break;
                }
            }
        } else if (menuentity.mClassName.contains("Activity")) {
            if (menuentity.isNeedLogin && !NetworkUtils.isLoggedIn(activity)) {
                activity.showLoginDialog();
            } else {
                Intent intent = new Intent(activity, menuentity.mClass);
                // The web page entry gets a fixed title and a URL built from the app's web address
                // plus a source query, with the version name appended directly after it.
                if (menuentity.mClass == WebDisplayActivity.class) {
                    intent.putExtra("NEWS_TITLE", "\u624B\u673A\u5B98\u7F51");
                    intent.putExtra("NEWS_URL", (new StringBuilder(String.valueOf(CommonApplication.getInstance().getAppLoading().getWeb_zixun()))).append("?source=moyubox").append(CrashHandler.getVersionName(activity)).toString());
                }
                activity.startActivityWithAnim(intent);
            }
        } else if (menuentity.mClass.getSuperclass().getSimpleName().contains("Fragment") && menuentity.isNeedLogin && !NetworkUtils.isLoggedIn(activity))
            activity.showLoginDialog();
    }
}
