/*
 * Applies the bill list response to UserBillActivity. It parses datasets into a Recharge and shows
 * the account with the returned tip, or a not-found line when the tip is blank. It then appends
 * the bills when activity.loading marks a load more, or replaces them otherwise. Any exception
 * thrown while parsing or updating is swallowed, and both success and error end with onStopped and
 * a null billRequest.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.text.Html;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.Recharge;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

/**
 * Callback for the bill list data load response.
 */
class BillResponseCallback extends ResponseCallback2 {

    final UserBillActivity activity;

    BillResponseCallback(UserBillActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        try {
            // A null resp or msg skips parsing, but billRequest is still cleared below.
            if (resp != null && resp.msg != null) {
                Recharge recharge = (Recharge) JsonUtils.fromJson(resp.datasets,
                        Recharge.class);

                if (recharge != null) {
                    if (recharge.stip == null || "".equals(recharge.stip)) {
                        activity.accountText.setText("账号：" + CommonApplication.getInstance().getPersonalMsg(activity).account +
                                "\n没有查到你的账号信息");
                    } else {
                        // The tip goes through Html.fromHtml and is joined with <br>, so markup in
                        // the tip is rendered; the blank case uses plain text with a newline
                        // instead.
                        activity.accountText.setText(Html.fromHtml("账号：" + CommonApplication.getInstance().getPersonalMsg(activity).account +
                                "<br>" + recharge.stip));
                    }
                    if (recharge.list == null) {
                        ToastUtils2.showToast(activity, "数据有误！");
                    } else if (activity.loading) {
                        if (recharge.list.size() == 0) {
                            ToastUtils2.showToast(activity, "已无更多数据！");
                        } else {
                            activity.bills.addAll(recharge.list);
                            activity.adapter.setItems(activity.bills);
                        }
                    } else {
                        // A refresh clears the old bills first, so an empty response leaves an
                        // empty list on screen, unlike load more.
                        activity.bills.clear();
                        if (recharge.list.size() == 0) {
                            ToastUtils2.showToast(activity, "已无更多数据！");
                        } else {
                            activity.bills.addAll(recharge.list);
                        }
                        activity.adapter.setItems(activity.bills);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Clearing billRequest lets the next refresh or load more start.
        activity.billRequest = null;
        activity.onStopped();
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);
        activity.onStopped();
        activity.billRequest = null;
    }
}
