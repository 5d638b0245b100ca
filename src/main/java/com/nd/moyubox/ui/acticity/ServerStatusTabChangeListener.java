/*
 * Maps each of four status tabs to a filter code for filterServers, always passing the current
 * search text: radio_jygl gives 1, radio_zyxd 2, radio_xqgs 0 and radio_zyxd2 3. Any other checked
 * id is ignored, so the list keeps its last filter.
 */
package com.nd.moyubox.ui.acticity;

import android.widget.RadioGroup;

import com.nd.moyubox.R;

/**
 * RadioGroup checked change listener for server status tabs.
 * Delegates to filterServers() on the activity.
 */
class ServerStatusTabChangeListener implements RadioGroup.OnCheckedChangeListener {

    final ToolServerStatusActivity activity;

    ServerStatusTabChangeListener(ToolServerStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Code 1 is also what ServerStatusLoadCallback uses after loading, so this tab's
            // filter is the one shown first.
            case R.id.radio_jygl:
                activity.filterServers(1, activity.searchInput.getText().toString());
                break;
            case R.id.radio_zyxd:
                activity.filterServers(2, activity.searchInput.getText().toString());
                break;
            case R.id.radio_xqgs:
                activity.filterServers(0, activity.searchInput.getText().toString());
                break;
            case R.id.radio_zyxd2:
                activity.filterServers(3, activity.searchInput.getText().toString());
                break;
        }
    }
}
