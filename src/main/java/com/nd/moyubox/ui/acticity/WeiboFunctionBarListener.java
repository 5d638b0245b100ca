/*
 * Switches WeiboDetialActivity between its three tabs, indexed 0 to 2, when function-bar buttons
 * are clicked. Each handler records an analytics event, updates the bottom bar, stores the index
 * in type and shows the matching page. WeiboGestureListener relies on type staying in that range.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.WeiboFunctionBar;

import java.util.HashMap;

class WeiboFunctionBarListener implements WeiboFunctionBar.FunctionClickListener {
    final WeiboDetialActivity activity;

    WeiboFunctionBarListener(WeiboDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemainSelected() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("1", "提醒");
        activity.trackEvent("remind", params);
        activity.updateBottomBar(0);
        // Unlike the other two handlers, the remind tab does not call switchTab.
        activity.type = 0;
        activity.container.showPage(0);
    }

    @Override
    public void onCommentSelected() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("2", "评论");
        activity.trackEvent("comment", params);
        activity.updateBottomBar(1);
        activity.type = 1;
        activity.switchTab(1);
        activity.container.showPage(1);
    }

    @Override
    public void onUpSelected() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("3", "点赞");
        // Both the comment and the like handlers log under the comment event name, with different
        // parameter keys.
        activity.trackEvent("comment", params);
        activity.updateBottomBar(2);
        activity.type = 2;
        activity.switchTab(2);
        activity.container.showPage(2);
    }
}
