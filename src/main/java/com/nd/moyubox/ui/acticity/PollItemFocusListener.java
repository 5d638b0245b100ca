/*
 * Focus listener bound to one option row. When the row's EditText loses focus, its trimmed text is
 * written into adapter.items at that row's position.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.EditText;

class PollItemFocusListener implements View.OnFocusChangeListener {

    /**
     * Captured when the listener is created, so it refers to the row's index at that time.
     */
    private final int position;
    final PollPostActivity.OptionAdapter adapter;

    PollItemFocusListener(PollPostActivity.OptionAdapter optionAdapter, int position) {
        this.adapter=optionAdapter;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            try {
                // Any exception is caught and ignored, such as an out-of-range position or a view
                // that is not an EditText.
                adapter.items.get(position).option = ((EditText) v)
                        .getText().toString().trim();
            } catch (Exception exception) {
                exception.getStackTrace();
            }
        }

    }
}
