/*
 * Switches TypeSelectDialog to single choice: marks the radio label selected and the multiple
 * label unselected, clears the count input, and resets multipleCount to 1 and selectedType to 0.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

import com.nd.moyubox.R;

class RadioSelectListener implements View.OnClickListener {
    RadioSelectListener(TypeSelectDialog pollPostTypeDialog) {
        this.dialog = pollPostTypeDialog;
    }

    final TypeSelectDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.radioText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.poll_selected, 0, 0, 0);
        dialog.multipleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.poll_noselected, 0, 0, 0);
        dialog.multipleNumInput.setText("");
        dialog.multipleCount = 1;
        dialog.selectedType = 0;
        
    }
}
