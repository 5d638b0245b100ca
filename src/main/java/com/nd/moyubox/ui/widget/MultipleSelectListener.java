/*
 * Switches TypeSelectDialog to multiple choice when its multiple label is tapped: swaps the
 * selected and unselected icons and sets selectedType to 1. It leaves the count input as it is.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

import com.nd.moyubox.R;

class MultipleSelectListener implements View.OnClickListener {
    MultipleSelectListener(TypeSelectDialog pollPostTypeDialog) {
        this.dialog = pollPostTypeDialog;
    }

    final TypeSelectDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.radioText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.poll_noselected, 0, 0, 0);
        dialog.multipleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.poll_selected, 0, 0, 0);
        dialog.selectedType = 1;
    }
}
