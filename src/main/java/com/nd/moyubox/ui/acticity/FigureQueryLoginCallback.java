/*
 * Handles the login response on ToolFigureQueryActivity and then starts the figure query. On
 * success it builds an AccountInfo from the typed account and the response's avtar and tsid,
 * merges it into accounts, selects it, refreshes the buttons and calls startQuery with the tsid.
 * On error it clears the password, handles codes 3 and -1, and toasts the message.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.AppLoging;
import com.nd.moyubox.utils.exception2.ApiException;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

class FigureQueryLoginCallback extends ResponseCallback2 {

    final ToolFigureQueryActivity activity;

    FigureQueryLoginCallback(ToolFigureQueryActivity p_activity, Context p) {
        super(p);
        activity = p_activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        activity.progressDialog.dismiss();
        AppLoging apploging = (AppLoging) JsonUtils.fromJson(response.datasets, AppLoging.class);
        ToolFigureQueryActivity.AccountInfo accountinfo = activity.new AccountInfo();
        accountinfo.account = activity.accountEdit.getText().toString();
        accountinfo.avatar = apploging.avtar;
        accountinfo.accountId = apploging.tsid;
        // Linear search for the typed account. i ends at the first match, or at accounts.size()
        // when nothing matches.
        int i = 0;
        do {
            if (i >= activity.accounts.size()) {
                break;
            }
            if (((ToolFigureQueryActivity.AccountInfo) activity.accounts.get(i)).account.equals(accountinfo.account)) {
                break;
            }
            i++;
        } while (true);
        // No match means a new entry. With fewer than three accounts it is appended and selected
        // at its new index; for example, size 2 becomes 3 and index 2 is selected.
        if (activity.accounts.size() == i) {
            if (activity.accounts.size() < 3) {
                activity.accounts.add(accountinfo);
                activity.selectAccount(activity.accounts.size() - 1);
            } else if (NetworkUtils.isWifi(activity)) {
                activity.accounts.remove(1);
                activity.accounts.add(accountinfo);
                activity.selectAccount(2);
            } else {
                activity.accounts.remove(0);
                activity.accounts.add(accountinfo);
                activity.selectAccount(2);
            }
        } else {
            // An existing account is only reselected; the avatar and id stored in the list are not
            // updated.
            activity.selectAccount(i);
        }
        activity.updateAccountButtons();
        activity.startQuery(apploging.tsid);
    }

    @Override
    public void onError(Exception ex) {
        activity.checkSocketConnection();
        activity.progressDialog.dismiss();
        activity.passwordEdit.setText("");
        // The cast requires every error reaching here to be an ApiException; any other type throws
        // ClassCastException.
        ApiException apiException = (ApiException) ex;
        // Code 3 carries a JSON detail whose chkcode field holds a Base64 image. A blank value
        // hides the check-code row.
        if (apiException.getCode() == 3) {
            try {
                String checkCode = new JSONObject(
                        apiException.getDetail()).getString("chkcode");
                if (StringUtils.isBlank(checkCode))
                    activity.checkCodeLayout.setVisibility(View.GONE);
                else {
                    activity.checkCodeLayout.setVisibility(View.VISIBLE);
                    ByteArrayInputStream stream = new ByteArrayInputStream(
                            Base64.decode(checkCode, 0));
                    Drawable drawable = Drawable
                            .createFromStream(stream,
                                    "checkcode");
                    activity.checkCodeImage.setBackgroundDrawable(drawable);
                    stream.close();
                }
            } catch (Exception parseException) {
                ToastUtils2.showToast(activity, "验证码解析错误，请退出后重试");
            }

        } else if (apiException.getCode() == -1) {
            activity.checkSocketConnection();
            activity.endPageStatistics();
        }

        // The message is toasted after any code-specific handling, and then the base handler runs.
        if (ex != null) {
            ToastUtils2.showToast(activity, ex.getMessage());
        }
        super.onError(ex);
    }
}
