/*
 * Handles a successful weibo delete response by showing a toast, dropping the matching entry from
 * the application-wide cached weibo list and then leaving the detail screen.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.ui.fragment.FriendCircleFragment;
import com.nd.moyubox.utils.ToastUtils2;

class DeleteWeiboCallback extends ResponseCallback2 {
    final WeiboDetialActivity activity;
    private final String weiboId;

    DeleteWeiboCallback(WeiboDetialActivity activity, Context context, String weiboId) {
        super(context);
        this.activity = activity;
        this.weiboId = weiboId;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        ToastUtils2.showToast(activity, "删除成功!");
        // If the shared cache or its list is null, only the toast and back-press happen, and the
        // deleted id is not recorded.
        if (CommonApplication.getInstance().weiboList != null && CommonApplication.getInstance().weiboList.list != null) {
            FriendCircleFragment.deletedWeiboId = weiboId;// 记录被删除的微博id
            for (int i = 0; i < CommonApplication.getInstance().weiboList.list.size(); i++) {
                if (CommonApplication.getInstance().weiboList.list.get(i).id.equals(weiboId)) {
                    CommonApplication.getInstance().weiboList.list.remove(i);
                    // Stops after the first id match, so any later duplicates stay and the shifted
                    // indices are never read.
                    break;
                }
            }
        }
        // Runs whether or not a matching entry was found.
        activity.onBackPressed();
    }

}
