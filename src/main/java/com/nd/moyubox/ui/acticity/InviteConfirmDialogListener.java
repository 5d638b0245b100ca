/*
 * On confirm, sends the request for only the first friend in the list, by its ukey; cancel returns
 * false.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.model.FriendChild;
import com.nd.moyubox.ui.widget.CustomDialog;

import java.util.List;

class InviteConfirmDialogListener implements CustomDialog.DialogActionListener {
    final ChooseRemainsActivity activity;
    private final List friends;

    InviteConfirmDialogListener(ChooseRemainsActivity activity, List friends) {
        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public boolean onConfirm(View view) {
        // The list must be non-empty and its first element a FriendChild, or this line throws.
        activity.requestRemains((((FriendChild) friends.get(0)).ukey));
        return true;
    }

    @Override
    public boolean onCancel() {
        return false;
    }
}
