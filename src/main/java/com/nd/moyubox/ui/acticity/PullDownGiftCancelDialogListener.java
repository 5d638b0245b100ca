/*
 * Cancel-button handler for the gift screen's account dialog; it dismisses accountDialog whatever
 * button index is passed.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Dialog;
import android.content.DialogInterface;

class PullDownGiftCancelDialogListener implements Dialog.OnClickListener {
    final ToolPullDownGiftActivity activity;

    PullDownGiftCancelDialogListener(ToolPullDownGiftActivity a)
    {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.accountDialog.dismiss();
    }
}
