/*
 * Text watcher on the poll title that enables the submit view only when the trimmed title has at
 * least 7 characters. This matches the minimum length that PollSubmitListener checks.
 */
package com.nd.moyubox.ui.acticity;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.moyubox.R;

class PollTitleWatcher implements TextWatcher {
    private CharSequence text;
    private final PollPostActivity owner;

    PollTitleWatcher(PollPostActivity activity) {
        this.owner = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The latest text is kept for afterTextChanged, which runs after onTextChanged for each
        // edit.
        text = s;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void afterTextChanged(Editable s) {
        // For example, "  abcdef " trims to 6 characters and keeps submit disabled and grey.
        // Adding a seventh non-space character enables it in white.
        if (text.toString().trim().length() >= 7) {
            owner.submitView.setTextColor(owner.getResources().getColor(R.color.white));
            owner.submitView.setEnabled(true);
        } else {
            owner.submitView.setTextColor(owner.getResources().getColor(android.R.color.darker_gray));
            owner.submitView.setEnabled(false);
        }
    }
}
