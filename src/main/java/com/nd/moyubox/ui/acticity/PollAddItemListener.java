/*
 * Click handler for the poll editor's add-option button. It refuses to add while any option in
 * pollItems is null or empty, and it caps the list at 30 options. Otherwise it appends a blank
 * PollItemBean, refreshes the adapter, and sets the button's drawable and enabled state to match
 * the new size.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.model.PollItemBean;

class PollAddItemListener implements View.OnClickListener {
    private final PollPostActivity owner;

    PollAddItemListener(PollPostActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        boolean canAdd = true;
        for (int i = 0; i < owner.pollItems.size(); i++) {
            if (owner.pollItems.get(i).option == null
                    || owner.pollItems.get(i).option.equals("")) {
                canAdd = false;
                break;
            }
        }
        if (!canAdd) {
            Toast.makeText(owner.getApplicationContext(),
                    owner.getString(R.string.poll_add_msg1), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The cap is checked before adding, so a full list shows the limit toast and disables the
        // button without growing.
        if (owner.pollItems.size() >= 30) {
            Toast.makeText(owner.getApplicationContext(),
                    owner.getString(R.string.poll_add_msg2), Toast.LENGTH_SHORT)
                    .show();
            owner.addButton
                    .setBackgroundResource(R.drawable.poll_noadd_btn);
            owner.addButton.setEnabled(false);
            return;
        }
        PollItemBean item = new PollItemBean();
        owner.pollItems.add(item);
        owner.optionAdapter.notifyDataSetChanged();
        // The size is checked again after the add. Going from 29 to 30 options disables the button
        // at once, while going from 5 to 6 keeps it enabled with the normal drawable.
        if (owner.pollItems.size() >= 30) {
            owner.addButton
                    .setBackgroundResource(R.drawable.poll_noadd_btn);
            owner.addButton.setEnabled(false);
        } else {
            owner.addButton.setBackgroundResource(R.drawable.poll_add_btn);
            owner.addButton.setEnabled(true);
        }
    }
}
