/*
 * Toggles a poll option when its row is clicked and keeps the submit button enabled only while
 * some option is selected. In single-choice mode a new pick clears all the others. In
 * multiple-choice mode picks are capped at the activity's firstState count, and a toast appears
 * when the cap is reached.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.model.PollItemBean;

class PollItemClickListener implements View.OnClickListener {
    private final PollItemBean item;
    final PollResultActivity.PollResultAdapter adapter;

    PollItemClickListener(PollResultActivity.PollResultAdapter adapter, PollItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.isSelected) {
            item.isSelected = false;
            // The count is taken after this item is cleared. For example, with two picks, removing
            // one leaves a count of 1 and the button stays on; removing the last leaves 0 and
            // disables the button.
            int selectCount = 0;
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.getBean(i).isSelected) {
                    selectCount++;
                }
            }
            if (selectCount == 0) {
                adapter.activity.mButtonLinear.setEnabled(false);
                adapter.activity.mButtonLinear.setBackgroundColor(adapter.activity.getResources().getColor(R.color.poll_not_submit));
            }
        } else {
            // 0 表示单选
            if (adapter.activity.noneState == 0) {
                for (int i = 0; i < adapter.items.size(); i++) {
                    adapter.getBean(i).isSelected = false;
                }
                item.isSelected = true;
                adapter.activity.mButtonLinear.setEnabled(true);
                adapter.activity.mButtonLinear.setBackgroundColor(adapter.activity.getResources().getColor(R.color.poll_can_submit));
            } else {
                // The clicked item is not selected yet, so only the others are counted. For
                // example, with firstState 3 and two options picked, the count of 2 is under 3 and
                // allows a third pick; a fourth click sees 3 and is refused.
                int selectCount = 0;
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.getBean(i).isSelected) {
                        selectCount++;
                    }
                }
                if (selectCount < adapter.activity.firstState) {
                    adapter.activity.mButtonLinear.setEnabled(true);
                    adapter.activity.mButtonLinear.setBackgroundColor(adapter.activity.getResources().getColor(R.color.poll_can_submit));
                    item.isSelected = true;
                } else {
                    Toast.makeText(adapter.activity.getApplicationContext(), "最多只能选择" + adapter.activity.firstState + "项", Toast.LENGTH_SHORT).show();
                    // Returning here skips notifyDataSetChanged, since no selection changed.
                    return;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
