/*
 * Keeps the send button in step with the input box. Empty text greys and disables it; any text
 * gives it the light-blue background and enables it.
 */
package com.nd.moyubox.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.moyubox.R;

class InputTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so clearing the box by deleting characters or with setText("")
        // disables sending at once. The other two callbacks are left empty.
        if (owner.inputEdit.getText().toString().length() == 0) {
            owner.sendButton
                    .setBackgroundColor(owner.context.getResources().getColor(R.color.gray));
            owner.sendButton.setEnabled(false);
        } else {
            owner.sendButton.setBackgroundResource(R.drawable.btn_lightblue_n);
            owner.sendButton.setEnabled(true);
        }
    }

    InputTextWatcher(BottomInputComponent owner) {
        this.owner = owner;
    }

    final BottomInputComponent owner;
}
