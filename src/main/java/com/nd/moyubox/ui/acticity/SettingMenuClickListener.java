/*
 * Handles three settings menu rows by position; any other position does nothing.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SettingMenuClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;

    SettingMenuClickListener(SettingActivity p_activity) {
        super();
        activity = p_activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (i == 0) {
            // Row 0 requests the block list, passing false.
            activity.requestBlackNames(false);
        } else if (i == 1) {
            // Rows 1 and 2 open WebDisplayActivity with a fixed URL under NEWS_URL. Row 1 also
            // passes NEWS_TITLE, while row 2 passes NEWS_TITLE_STYLE false instead of a title.
            Intent intent = new Intent(activity, WebDisplayActivity.class);
            intent.putExtra("NEWS_URL", "http://portal.example/app/");
            intent.putExtra("NEWS_TITLE", "\u529F\u80FD\u4ECB\u7ECD");
            activity.startActivity(intent);
        } else if (i == 2) {
            Intent intent1 = new Intent(activity, WebDisplayActivity.class);
            intent1.putExtra("NEWS_URL", "http://3g.portal.example/news/04152014/195432910.shtml");
            intent1.putExtra("NEWS_TITLE_STYLE", false);
            activity.startActivity(intent1);
        }
    }
}
