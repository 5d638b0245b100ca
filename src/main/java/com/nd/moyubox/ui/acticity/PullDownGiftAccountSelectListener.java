/*
 * Applies a saved account chosen from the account popup on the gift screen. It shows the account
 * name, copies its game, area and server indexes and its tsid into the activity, and restores that
 * selection. It then rebuilds the area and server popups from the app's loading data, filtered by
 * the new indexes. Deleting an account from the popup does nothing here.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.ToolPullDownGiftAcount;
import com.nd.moyubox.ui.widget.AccountPopup;
import com.nd.moyubox.utils.AppLoadingLoader;

class PullDownGiftAccountSelectListener implements AccountPopup.AccountSelectListener {
    final ToolPullDownGiftActivity activity;

    PullDownGiftAccountSelectListener(ToolPullDownGiftActivity a)
    {
        activity = a;
    }

    @Override
    public void onAccountSelected(ToolPullDownGiftAcount acount, int position) {

        activity.accountText.setText(acount.acount);
        activity.versionIndex = acount.gameIndex;
        activity.areaIndex = acount.areaIndex;
        activity.serverIndex = acount.serIndex;
        activity.tsid = acount.tsid;
        activity.restoreSelection(activity.versionIndex, activity.areaIndex, activity.serverIndex);
        // Area names are filtered by versionIndex with -1 as the second key, and server names by
        // areaIndex and versionIndex. These run after the indexes are set so that both popups
        // match the chosen account.
        activity.setupAreaPopup(AppLoadingLoader.getItemNames(
                CommonApplication.getInstance().
                        getAppLoading().area, activity.versionIndex, -1));
        activity.setupServerPopup(AppLoadingLoader.getItemNames(
                CommonApplication.getInstance().
                        getAppLoading().server, activity.areaIndex, activity.versionIndex));
    }

    @Override
    public void onAccountDelete(int index) {
    }
}
