/*
 * Sends taps on ToolsFragment's tool items to the matching screen. Each row in owner.items is a
 * HashMap, and its "id" picks a fixed tool activity. Any other id opens the row's "action" URL in
 * WebDisplayActivity, with "item_text" as the title. Before launching, each branch calls
 * PageRouter.openLapp with the tool's name. Only the figure query entry checks the network; when
 * offline it may first show ToolsFragment's check dialog, whose buttons are handled by
 * DialogActionListener.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.ui.acticity.AllegeActivity;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.CalendarTaskActivity;
import com.nd.moyubox.ui.acticity.MagicBeastActivity;
import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;
import com.nd.moyubox.ui.acticity.ToolFigureQueryActivity;
import com.nd.moyubox.ui.acticity.ToolPhoneWallpaperActivity;
import com.nd.moyubox.ui.acticity.ToolPullDownGiftActivity;
import com.nd.moyubox.ui.acticity.ToolServerMergeActivity;
import com.nd.moyubox.ui.acticity.ToolServerStatusActivity;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.PreferenceHelper;

import java.util.HashMap;

class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ToolsFragment owner;

    MainMenuItemClickListener(ToolsFragment owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent intent = null;
        try {
            // The row must hold an Integer under "id". A missing key fails on unboxing, and a bad
            // position fails on get; both exceptions are caught below, so the tap then does
            // nothing.
            int itemId = (Integer) ((HashMap) owner.items.get(position)).get("id");

            // Ids that match no case fall to default, which treats the row as a web link.
            switch (itemId) {
                case 8888:
                    PageRouter.getInstance().openLapp((BaseActivity) owner.activity, "领取礼包 ");
                    intent = new Intent(owner.getActivity(), ToolPullDownGiftActivity.class);
                    owner.startActivityWithTransition(intent);
                    break;
                case 8013:
                    PageRouter.getInstance().openLapp((BaseActivity) owner.activity, "服务器状态查询");
                    intent = new Intent(owner.getActivity(), ToolServerStatusActivity.class);
                    owner.startActivityWithTransition(intent);
                    break;
                case 8030:
                    PageRouter.getInstance().openLapp((BaseActivity) owner.activity, "日历任务 ");
                    intent = new Intent(owner.getActivity(), CalendarTaskActivity.class);
                    owner.startActivityWithTransition(intent);
                    break;
                case 8031:
                    PageRouter.getInstance().openLapp((BaseActivity) owner.activity, "申诉 ");
                    intent = new Intent(owner.getActivity(), AllegeActivity.class);
                    owner.startActivityWithTransition(intent);
                    break;
                case 8015:
                    PageRouter.getInstance().openLapp((BaseActivity) owner.activity, "人物查询 ");
                    // When the network is available, the figure query screen always opens
                    // directly.
                    if (NetworkUtils.isNetworkAvailable(owner.getActivity())) {
                        intent = new Intent(owner.getActivity(), ToolFigureQueryActivity.class);
                        owner.startActivityWithTransition(intent);
                    } else {
                        // Offline, the first tap only shows the check dialog. Later offline taps
                        // skip the dialog and open the query screen anyway. For example, tap 1
                        // shows the dialog and tap 2 opens ToolFigureQueryActivity.
                        if (!PreferenceHelper.getInstance().getBoolean(owner.getActivity(), "tool_figure")) {

                            owner.showCheckDialog();

                            // The flag is stored right after the dialog is shown, so it is already
                            // true whichever dialog button the user picks.
                            PreferenceHelper.getInstance().putBoolean(owner.getActivity(), "tool_figure", true);
                        } else {
                            intent = new Intent(owner.getActivity(), ToolFigureQueryActivity.class);
                            owner.startActivityWithTransition(intent);
                        }
                    }
                    break;
                case 8018:
                    PageRouter.getInstance().openLapp((BaseActivity) owner.activity, "并服查询");
                    intent = new Intent(owner.getActivity(), ToolServerMergeActivity.class);
                    owner.startActivityWithTransition(intent);
                    break;
                case 8016:
                    PageRouter.getInstance().openLapp((BaseActivity) owner.activity, "手机壁纸");
                    intent = new Intent(owner.getActivity(), ToolPhoneWallpaperActivity.class);
                    owner.startActivityWithTransition(intent);
                    break;
                case 8019:
                    PageRouter.getInstance().openLapp((BaseActivity) owner.activity, "幻兽大全");
                    intent = new Intent(owner.getActivity(), MagicBeastActivity.class);
                    owner.startActivityWithTransition(intent);
                    break;
                case 8020:
                    PageRouter.getInstance().openLapp((BaseActivity) owner.activity, "魔域排行榜");
                    intent = new Intent(owner.getActivity(), MoyuRankingListActivity.class);
                    owner.startActivityWithTransition(intent);
                    break;
                default:

                    // Default rows need String values under "item_text" and "action". A value of
                    // another type throws ClassCastException, and the catch below swallows it.
                    String openWebText = (String) ((HashMap) owner.items.get(position)).get("item_text");
                    PageRouter.getInstance().openLapp((BaseActivity) owner.activity, openWebText);

                    intent = new Intent(owner.getActivity(), WebDisplayActivity.class);
                    intent.putExtra(
                            "NEWS_URL",
                            (String) (String) ((HashMap) owner.items.get(position)).get("action"));
                    // The same item text serves as both the openLapp name and the web page title.
                    intent.putExtra("NEWS_TITLE", openWebText);
                    owner.startActivityWithTransition(intent);

            }
        } catch (Exception e) {
            // Any failure, whether a malformed row or a failed launch, is only printed, and the
            // user gets no feedback.
            e.printStackTrace();
        }
    }
}
