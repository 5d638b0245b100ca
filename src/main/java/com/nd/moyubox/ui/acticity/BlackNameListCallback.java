/*
 * Appends one page of block-list entries for SettingActivity. The datasets string is parsed
 * through BlackNameTypeToken into a list, the list is added to blackNames, and the adapter is
 * notified. Refresh state stops on both success and error.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.StringUtils;

import java.util.List;

class BlackNameListCallback extends ResponseCallback2 {

    final SettingActivity activity;

    BlackNameListCallback(SettingActivity p_activity, Context p) {
        super(p);
        activity = p_activity;
    }

    @Override
    public void onSuccess(ApiResponse apiresponse) {
        // Stopped first so the refresh indicator ends even when the response is null or empty.
        activity.blackNameList.stopRefresh();
        if (apiresponse == null || StringUtils.isBlank(apiresponse.datasets))
            return;
        List list = JsonUtils.fromJson(apiresponse.datasets, (new BlackNameTypeToken(this)).getType());
        if (list != null && list.size() != 0) {
            // A page with fewer than 10 entries is treated as the last one, so the load-more
            // footer is hidden. For example, 7 entries hide it and 10 keep it.
            if (list.size() < 10)
                activity.blackNameList.hideFooter();
            activity.blackNameList.setVisibility(View.VISIBLE);
            activity.blackNames.addAll(list);
            activity.blackNameAdapter.notifyDataSetChanged();
        } else if (activity.blackNames.size() == 0) {
            activity.blackNameList.setVisibility(View.GONE);
            activity.findViewById(R.id.ntv).setVisibility(View.VISIBLE);
            return;
        }
    }

    @Override
    public void onError(Exception exception) {
        activity.blackNameList.stopRefresh();
        super.onError(exception);
    }
}
