/*
 * Opens WeiboPersonalActivity for the friend shown in WeiboListHeader, passing topInfo as the
 * serializable "info" extra. When the header's context is a BaseActivity, a "friend circle" event
 * is tracked first. Any exception there is caught and printed, so the navigation still happens.
 */
package com.nd.moyubox.ui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.WeiboPersonalActivity;

import java.util.HashMap;

class FriendAvatarClickListener implements View.OnClickListener {
    final WeiboListHeader listHeader;

    FriendAvatarClickListener(WeiboListHeader weiboListHeader) {
        listHeader = weiboListHeader;
    }

    @Override
    public void onClick(View v) {
        if (listHeader.context instanceof BaseActivity) {
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                // Key "7" with its fixed value is the event's only parameter.
                map.put("7", "\u670b\u53cb\u7684\u5934\u50cf");
                ((BaseActivity) listHeader.context).trackEvent(
                        "friend circle", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Bundle b = new Bundle();
        Intent intent = new Intent(listHeader.context,
                WeiboPersonalActivity.class);
        b.putSerializable("info", listHeader.topInfo);
        intent.putExtras(b);
        listHeader.context.startActivity(intent);
    }
}
