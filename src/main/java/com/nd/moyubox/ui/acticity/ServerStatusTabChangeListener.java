package com.nd.moyubox.ui.acticity;

import android.widget.RadioGroup;

import com.nd.moyubox.R;

/**
 * RadioGroup checked change listener for server status tabs.
 * Delegates to filterByTab() on the activity.
 */
class ServerStatusTabChangeListener implements RadioGroup.OnCheckedChangeListener {

    final ToolServerStatusActivity activity;

    ServerStatusTabChangeListener(ToolServerStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab numbers do not follow button order: radio_xqgs is 0, radio_jygl 1, radio_zyxd 2,
        // radio_zyxd2 3. Any other id is ignored.
        switch (checkedId) {
            case R.id.radio_jygl:
                activity.filterByTab(1, activity.filterText.getText().toString());
                break;
            case R.id.radio_zyxd:
                activity.filterByTab(2, activity.filterText.getText().toString());
                break;
            case R.id.radio_xqgs:
                activity.filterByTab(0, activity.filterText.getText().toString());
                break;
            case R.id.radio_zyxd2:
                activity.filterByTab(3, activity.filterText.getText().toString());
                break;
        }
    }
}
