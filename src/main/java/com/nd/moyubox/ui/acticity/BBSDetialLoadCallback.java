/*
 * Handles the reply to a post detail request. On success it parses the detail, builds the
 * activity's post summary from it, fills the detail view and the owner label, and hides the reply
 * views. On failure it re-registers the activity's receiver, closes the screen for error code 2,
 * and then runs the base callback's failure handling.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BBSItem;
import com.nd.moyubox.model.BBSItemDetial;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.exception2.ApiException;

/**
 * 读取帖子详情的回调
 */
class BBSDetialLoadCallback extends ResponseCallback2 {
    final BBSDetialActivity activity;

    BBSDetialLoadCallback(BBSDetialActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        try {
            // Any exception from parsing or from the view updates below is caught and printed, so
            // the remaining steps are skipped and the screen keeps its previous state.
            BBSItemDetial result = (BBSItemDetial) JsonUtils.fromJson(response.datasets,
                    BBSItemDetial.class);
            activity.onStopped();

            // 根据返回的详情补充BBSItem
            activity.item = new BBSItem();
            activity.item.id = result.id;
            activity.item.addtime = result.addtime;
            activity.item.author = result.nickname;
            activity.item.title = result.title;
            // The detail reply has nothing for sort, dtbpos or views, so these get empty strings
            // and zero; the reply count comes from the detail's total.
            activity.item.sort = "";
            activity.item.hasimg = result.hasimg;
            activity.item.dtbpos = "";
            activity.item.replys = result.total;
            activity.item.views = 0;

            activity.detailView.setDetail(activity.item, result.list, result, activity.url);

            // 设置帖主
            activity.ownerText.setText("   帖主:" + activity.item.author);

            activity.hideReplyViews();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        activity.registerMoyuReceiver();
        // 错误码为2时关闭本界面
        ApiException ex = (ApiException) e;
        if (ex != null) {
            if (ex.getCode() == 2) {
                activity.finish();
            }
        }

        // This runs after the code 2 check, so the base failure handling still happens when the
        // screen is closing.
        super.onFailure(e);
    }
}
