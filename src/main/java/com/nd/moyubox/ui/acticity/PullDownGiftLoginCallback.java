/*
 * Handles the login response for the gift screen. On success it stores the parsed AppLoging,
 * copies the game, area and server ids and the tsid into the activity, and shows the entered
 * account. It restores that selection and adds the account to the saved list when the name is not
 * already there. On error it branches on the ApiException code: 3 shows a check code decoded from
 * the chkcode field of the error detail JSON, and -1 calls startPageStatistics and
 * registerMoyuReceiver. The error message is then toasted and the base handling runs.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.AppLoging;
import com.nd.moyubox.model.ToolPullDownGiftAcount;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.exception2.ApiException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.json.JSONObject;

class PullDownGiftLoginCallback extends ResponseCallback2 {
    final ToolPullDownGiftActivity activity;

    PullDownGiftLoginCallback(ToolPullDownGiftActivity a, Context c)
    {
        super(c);
        activity = a;
    }

    @Override
    public void onSuccess(ApiResponse arg)
    {
        activity.progressDialog.dismiss();

        // The password field is cleared on both success and error, so any retry needs it typed
        // again.
        activity.pwdEdit.setText("");
        activity.loginInfo = JsonUtils.fromJson(arg.datasets, AppLoging.class);
        activity.versionIndex = activity.loginInfo.gameid;
        activity.areaIndex = activity.loginInfo.areaid;
        activity.serverIndex = activity.loginInfo.serverid;
        activity.tsid = activity.loginInfo.tsid;
        activity.accountText.setText(activity.accountEdit.getText().toString());

        ToolPullDownGiftAcount account = new ToolPullDownGiftAcount();
        account.acount = activity.accountEdit.getText().toString();
        account.gameIndex = activity.versionIndex;
        account.areaIndex = activity.areaIndex;
        account.serIndex = activity.serverIndex;
        account.tsid = activity.tsid;

        // Accounts match by name only; a name that is already saved keeps its stored indexes and
        // tsid.
        boolean isNewAccount = true;
        for(int j = 0; j < activity.accountList.size(); j++) {
            if(activity.accountList.get(j).acount.equals(account.acount)) {
                isNewAccount = false;
            }
        }
        // The selection is restored for both new and already saved accounts.
        activity.restoreSelection(activity.versionIndex, activity.areaIndex, activity.serverIndex);

        // The account popup is rebuilt only when a new account is added.
        if(isNewAccount) {
            activity.accountList.add(account);
            activity.setupAccountPopup(activity.accountList);
        }

    }  // end func

    @Override
    public void onError(Exception err)
    {
        activity.startPageStatistics();
        activity.progressDialog.dismiss();
        activity.pwdEdit.setText("");

        // The cast needs err to be an ApiException; any other type throws ClassCastException here.
        ApiException apiEx = (ApiException) err;

        if (apiEx.getCode() == 3) {
            try {
                // getDetail must hold a JSON object; bad JSON or a missing chkcode key falls into
                // the catch and shows the parse-error toast.
                JSONObject jsonObject = new JSONObject(apiEx.getDetail());

                String checkCode = jsonObject.getString("chkcode");
                if (StringUtils.isBlank(checkCode)) {
                    activity.checkCodeLayout.setVisibility(View.GONE);
                } else {
                    activity.checkCodeLayout.setVisibility(View.VISIBLE);
                    // Decoding uses Base64 default flags and reads the bytes as an image stream.
                    // ins.close is inside the try, so an IOException also reaches the catch.
                    InputStream ins = new ByteArrayInputStream(Base64.decode(checkCode, 0));
                    Drawable d = Drawable.createFromStream(ins, "checkcode");
                    activity.checkCodeIcon.setBackgroundDrawable(d);
                    ins.close();
                }
            } catch (Exception ex) {
                ToastUtils2.showToast(activity, "验证码解析错误，请退出后重试");
            }
        } else if (apiEx.getCode() == -1) {
            activity.startPageStatistics();
            activity.registerMoyuReceiver();
        }

        // The server's message is toasted in addition to any check-code change above.
        if (err != null)
            ToastUtils2.showToast(activity, err.getMessage());
        super.onError(err);
    }  // end func

}
