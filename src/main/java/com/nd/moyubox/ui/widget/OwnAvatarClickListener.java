/*
 * Opens PersonalMessageActivity for the user in WeiboListHeader's topInfo, passing its ukey as the
 * "userkey" extra. If the header's context is a BaseActivity, a "friend circle" event is tracked
 * first. Exceptions there are caught and printed, so opening the screen still goes ahead.
 */
package com.nd.moyubox.ui.widget;

import android.content.Intent;
import android.view.View;

import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.PersonalMessageActivity;

import java.util.HashMap;

class OwnAvatarClickListener implements View.OnClickListener {

    final WeiboListHeader listHeader;

    OwnAvatarClickListener(WeiboListHeader weiboListHeader) {
        listHeader = weiboListHeader;
    }

    @Override
    public void onClick(View v) {
        if (listHeader.context instanceof BaseActivity) {
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                // Key "5" with its fixed value is the tracked event's only parameter.
                map.put("5", "\u81ea\u5df1\u7684\u5934\u50cf");
                ((BaseActivity) listHeader.context).trackEvent(
                        "friend circle", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(listHeader.context,
                PersonalMessageActivity.class);
        intent.putExtra("userkey", listHeader.topInfo.ukey);
        listHeader.context.startActivity(intent);
    }
}
