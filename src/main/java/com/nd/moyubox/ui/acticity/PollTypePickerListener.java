/*
 * Receives the choice from a TypeSelectDialog, storing options as pollType and keys as maxChoices
 * on PollPostActivity. It then updates typeView.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.widget.TypeSelectDialog;

class PollTypePickerListener implements TypeSelectDialog.OnTypeSelectedListener {
    private final PollPostActivity owner;

    PollTypePickerListener(PollPostActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(boolean choose, int options, int keys) {
        if (choose) {
            owner.pollType = options;
            owner.maxChoices = keys;
            // pollType 0 shows the single-choice text. Any other value shows multiple choice with
            // maxChoices, and PollSubmitListener later passes both values to submitPoll.
            if (owner.pollType == 0) {
                owner.typeView.setText(owner.getString(R.string.poll_type_radio));
            } else {
                owner.typeView.setText("投票类型：多选(可选择" + owner.maxChoices + "项 )");
            }
        }
    }
}
