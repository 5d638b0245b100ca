/*
 * Handles the confirm button of the add-account dialog on ToolFigureQueryActivity. It rejects
 * blank account or password input, and it rejects an account that is already in the activity's
 * accounts list.
 */
package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;

import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.Iterator;

class AccountAddConfirmListener implements android.content.DialogInterface.OnClickListener {

    final ToolFigureQueryActivity activity;

    AccountAddConfirmListener(ToolFigureQueryActivity p_activity) {
        super();
        activity = p_activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Both fields must be non-blank. Otherwise a toast is shown and only the password is
        // cleared, so the typed account stays.
        if (!StringUtils.isBlank(activity.accountEdit.getText().toString()) && !StringUtils.isBlank(activity.passwordEdit.getText().toString())) {
            activity.hideSoftInput();
            // Linear scan of accounts. If the list runs out with no match, including an empty
            // list, it returns after startPageStatistics. The toast below is reached only when an
            // entry's account equals the typed text.
            Iterator iterator = activity.accounts.iterator();
            do {
                if (!iterator.hasNext()) {
                    activity.startPageStatistics();
                    return;
                }
            } while (!((ToolFigureQueryActivity.AccountInfo) iterator.next()).account.equals(activity.accountEdit.getText().toString()));
            ToastUtils2.showToast(activity, "\u8D26\u53F7\u5DF2\u5B58\u5728\u5217\u8868\uFF01");
        } else {
            ToastUtils2.showToast(activity, "\u8D26\u53F7\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A\uFF01");
            activity.passwordEdit.setText("");
        }
    }
}
