/*
 * Callback that loads a poll's details into PollResultActivity. On success it parses datasets into
 * a PollResultModel and fills the initiator, state, message, deadline, type and option list. It
 * then shows either the voted layout or the status text with the vote buttons, and refreshes the
 * adapter. Success and error both dismiss the progress dialog and clear requestTask.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.model.PollItemBean;
import com.nd.moyubox.model.PollResultModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.ToastUtils2;
import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class PollResultLoadCallback implements Callback {
    private final PollResultActivity owner;

    PollResultLoadCallback(PollResultActivity pollResultActivity) {
        this.owner = pollResultActivity;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        ResponseData responseData = (ResponseData) response.getParsed();
        Logger.log(responseData.datasets);
        PollResultModel poll = JsonUtils.fromJson(responseData.datasets, PollResultModel.class);
        owner.roler.setText("发起人: " + poll.roler);
        owner.tv_action.setText(poll.ustat);
        owner.pollresult_talk.setText(poll.msg);
        try {
            // expire is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and shown again without
            // seconds. A ParseException is caught and leaves the deadline text unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            // ustat is shown as text in tv_action and also parsed as an int into resetState, which
            // PollResultManageListener later sends as "num". It is parsed before the date, so a
            // bad date still updates resetState.
            owner.resetState = Integer.parseInt(poll.ustat);
            owner.dateView.setText("截止日期："
                    + sdf2.format(sdf.parse(poll.expire)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // stype "1" selects multiple choice and sets noneState to 1. Any other value, including
        // "0", falls to single choice with noneState 0. stype must be non-null, because equals is
        // called on it.
        if (poll.stype.equals("1")) { // 多选
            owner.pollTypeView.setText("投票类型：多选(可选择"
                    + poll.size + "项 )");
            owner.noneState = 1;
        } else { // 单选
            owner.pollTypeView.setText(owner.getString(R.string.poll_type_radio));
            owner.noneState = 0;
        }
        try {
            // size is parsed into firstState. A non-numeric value is caught here, and firstState
            // keeps its previous value.
            owner.firstState = Integer.parseInt(poll.size);
        } catch (Exception exception) {
            exception.getStackTrace();
        }
        // The list is cleared and refilled with the PollItemBean objects from the response, so the
        // adapter shows only the options just loaded.
        owner.pollItems.clear();
        for (int i = 0; i < poll.option.size(); i++) {
            PollItemBean item = poll.option.get(i);
            owner.pollItems.add(item);
        }

        // isvote 1 hides the status text and button bar and shows pollresult_y. Otherwise, status
        // 1 shows the in-progress text with the buttons, and any other status shows the ended text
        // without them.
        if (poll.isvote == 1) {// 已投票
            owner.statusView.setVisibility(View.GONE);
            owner.pollresult_y.setVisibility(View.VISIBLE);
            owner.mButtonLinear.setVisibility(View.GONE);
        } else {// 未投票
            owner.statusView.setVisibility(View.VISIBLE);
            if (poll.status == 1) {// 进行中
                owner.statusView.setText(owner.getString(R.string.poll_status1));
                owner.mButtonLinear.setVisibility(View.VISIBLE);
            } else {// 已结束
                owner.statusView.setText(owner.getString(R.string.poll_status0));
                owner.mButtonLinear.setVisibility(View.GONE);
            }
            owner.pollresult_y.setVisibility(View.GONE);
        }
        // The adapter's result mode follows the same isvote flag, and it is set before
        // notifyDataSetChanged so the redraw uses it.
        owner.adapter.setShowResult(poll.isvote == 1);
        owner.adapter.notifyDataSetChanged();

        owner.requestTask = null;
    }

    @Override
    public void onError(Context context, Request<?> request, Exception exception) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        if (exception != null)
            try {
                ToastUtils2.showToast(owner, exception.getMessage());
            } catch (Exception e) {
                e.getStackTrace();
            }
        // requestTask is cleared on error as well, so it is null after either outcome.
        owner.requestTask = null;
    }
}
