/*
 * Reacts to the account drop-down in LoginActivity. Picking an entry fills the account field,
 * moves the cursor to its end and clears the password. Deleting an entry hides the selector button
 * once the activity's list is empty, then calls saveAccount with null.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.DropDownPopupWindow.OnDropDownListener;

class AccountSelectListener implements OnDropDownListener {

    final LoginActivity activity;

    AccountSelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String text, int position) {
        activity.et_account.setText(text);
        activity.et_account.setSelection(text.length());
        activity.et_password.setText("");
    }

    @Override
    public void onItemDeleted(int position) {
        if (activity.list.size() == 0) {
            activity.btn_countselect.setVisibility(View.GONE);
        }
        activity.saveAccount(null);
    }

}
