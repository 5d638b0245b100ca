package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog.DialogActionListener;

/**
 * Dialog actions for MYGoodVoiceActivity. Confirming runs the activity's back-press handling and
 * returns true, while cancelling does nothing and returns false.
 */
class BackPressClickListener implements DialogActionListener {

    final MYGoodVoiceActivity acticity;

    BackPressClickListener(MYGoodVoiceActivity acticity) {
        super();
        this.acticity = acticity;
    }

    @Override
    public boolean onConfirm(View arg0) {
        acticity.onBackPressed();
        return true;
    }

    @Override
    public boolean onCancel() {
        return false;
    }

}
