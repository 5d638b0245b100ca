/*
 * Click handler for voting in PollResultActivity. It joins the ids of selected items into a
 * comma-separated string and passes it with pollId to submitVote, or shows a toast when nothing is
 * selected.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.model.PollItemBean;

class PollResultVoteListener implements View.OnClickListener {
    private final PollResultActivity owner;

    PollResultVoteListener(PollResultActivity pollResultActivity) {
        this.owner = pollResultActivity;
    }

    @Override
    public void onClick(View v) {
        // 判断是否至少选中一项
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < owner.pollItems.size(); i++) {
            PollItemBean item = owner.pollItems.get(i);
            if (item.isSelected) {
                sb.append(item.id);
                sb.append(",");
            }
        }
        // An empty buffer means no item had isSelected set, so nothing is submitted.
        if (sb.toString().length() <= 0) {
            Toast.makeText(owner.getApplicationContext(),
                    owner.getString(R.string.poll_item_select), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Every id is followed by a comma, so dropping the last character turns, for example,
        // "3,7," into "3,7".
        if (sb.toString().length() > 0 && sb.toString().contains(",")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        owner.submitVote(owner.pollId, sb.toString());
    }
}
