/*
 * Handles taps on the menu of a swiped option row in PollPostActivity. Index 0 inserts a blank
 * option just below the row, following the add button's rules: no insert while any option is null
 * or empty, and at most 30 options. Index 1 removes the row unless only two options remain. Both
 * branches end by setting the add button's drawable and enabled state from the list size.
 */
package com.nd.moyubox.ui.acticity;

import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.model.PollItemBean;
import com.nd.moyubox.ui.widget.swipemenu.SwipeMenu;
import com.nd.moyubox.ui.widget.swipemenu.SwipeMenuListView;

class PollSwipeMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    private final PollPostActivity owner;

    PollSwipeMenuItemListener(PollPostActivity activity) {
        this.owner = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // The text is not trimmed here, so an option holding only spaces counts as filled.
                boolean canAdd = true;
                for (int i = 0; i < owner.pollItems.size(); i++) {
                    if (owner.pollItems.get(i).option == null
                            || owner.pollItems.get(i).option.equals("")) {
                        canAdd = false;
                        break;
                    }
                }
                if (!canAdd) {
                    Toast.makeText(
                            owner.getApplicationContext(),
                            owner.getString(R.string.poll_add_msg3),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                if (owner.pollItems.size() >= 30) {
                    Toast.makeText(owner.getApplicationContext(),
                            owner.getString(R.string.poll_add_msg2),
                            Toast.LENGTH_SHORT).show();
                    owner.addButton
                            .setBackgroundResource(R.drawable.poll_noadd_btn);
                    owner.addButton.setEnabled(false);
                    break;
                } else {
                    PollItemBean item = new PollItemBean();
                    // Inserting at position + 1 places the blank option right after the swiped
                    // row. Swiping index 2 puts it at index 3 and shifts the later items down by
                    // one.
                    owner.pollItems.add(position + 1, item);
                    owner.optionAdapter.notifyDataSetChanged();
                    if (owner.pollItems.size() >= 30) {
                        owner.addButton
                                .setBackgroundResource(R.drawable.poll_noadd_btn);
                        owner.addButton.setEnabled(false);
                    } else {
                        owner.addButton
                                .setBackgroundResource(R.drawable.poll_add_btn);
                        owner.addButton.setEnabled(true);
                    }
                }
                break;
            case 1:
                // Two options is the minimum. With 2 items the delete is refused with a toast;
                // with 3 items the row is removed, leaving 2.
                if (owner.pollItems.size() <= 2) {
                    Toast.makeText(owner.getApplicationContext(),
                            owner.getString(R.string.poll_add_msg4),
                            Toast.LENGTH_SHORT).show();
                } else {
                    owner.pollItems
                            .remove(position);
                    owner.optionAdapter.notifyDataSetChanged();
                }
                // After removing from a list of at most 30, the size is below 30, so this
                // re-enables an add button that a full list had disabled.
                if (owner.pollItems.size() >= 30) {
                    owner.addButton
                            .setBackgroundResource(R.drawable.poll_noadd_btn);
                    owner.addButton.setEnabled(false);
                } else {
                    owner.addButton.setBackgroundResource(R.drawable.poll_add_btn);
                    owner.addButton.setEnabled(true);
                }
                break;
        }
        // Every path, including unknown indexes, returns false.
        return false;
    }
}
