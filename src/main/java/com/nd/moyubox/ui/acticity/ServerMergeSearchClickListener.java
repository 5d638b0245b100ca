/*
 * Filters the server merge results in ToolServerMergeActivity. A trimmed key over 30 characters
 * only toasts a limit message. A blank key restores every entry of mergeModel.list, and any other
 * key keeps the entries whose in_asinfo contains it. Each path except the limit one refills
 * mergeList, switches between the result list and the empty container and notifies the adapter.
 * Only a non-blank search also hides the soft keyboard.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ToolServerMerge;

import java.util.ArrayList;
import java.util.List;

/**
 * Search button click listener. Filters the merge list by the search
 * keyword using indexOf matching on the in_asinfo field.
 */
class ServerMergeSearchClickListener implements View.OnClickListener {

    final ToolServerMergeActivity activity;

    ServerMergeSearchClickListener(ToolServerMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String key = activity.searchEdit.getText().toString().trim();

        // The length check comes before the blank check, so a 31-character key is refused without
        // touching the list.
        if (key.length() > 30) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.sermer_search_limit), Toast.LENGTH_SHORT).show();
        } else {
            if (key == null || key.equals("")) {
                activity.mergeList.clear();
                // mergeModel must already be set by a successful load, since both the blank and
                // keyword paths read mergeModel.list directly.
                activity.mergeList.addAll(activity.mergeModel.list);

                if (activity.mergeList.size() > 0) {
                    activity.resultList.setVisibility(View.VISIBLE);
                    activity.resultContainer.setVisibility(View.GONE);
                } else {
                    activity.resultList.setVisibility(View.GONE);
                    activity.resultContainer.setVisibility(View.VISIBLE);
                }
                activity.resultAdapter.notifyDataSetChanged();
            } else {
                List<ToolServerMerge> cList = new ArrayList<ToolServerMerge>();
                for (int i = 0; i < activity.mergeModel.list.size(); i++) {
                    // indexOf is a case-sensitive substring test: key "12" keeps an entry whose
                    // in_asinfo is "S120" but not one reading "S21".
                    if (activity.mergeModel.list.get(i).getIn_asinfo().indexOf(key) >= 0) {
                        cList.add((ToolServerMerge) activity.mergeModel.list.get(i));
                    }
                }
                activity.mergeList.clear();
                activity.mergeList.addAll(cList);
                if (activity.mergeList.size() > 0) {
                    activity.resultList.setVisibility(View.VISIBLE);
                    activity.resultContainer.setVisibility(View.GONE);
                } else {
                    activity.resultList.setVisibility(View.GONE);
                    activity.resultContainer.setVisibility(View.VISIBLE);
                }
                activity.resultAdapter.notifyDataSetChanged();
                activity.hideSoftInput();
            }
        }
    }
}
