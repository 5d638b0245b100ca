/*
 * Handles picks in the wallpaper viewer's share drop-down. After a network check it maps the item
 * position to a platform and posts the prepared share through the activity's socialService, with
 * ShareResultListener2 receiving the result. Item deletion is ignored.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareItemClickListener implements DropDownPopupWindow.OnDropDownListener {
    final ToolPhoneWallpaperShowActivity activity;

    ShareItemClickListener(ToolPhoneWallpaperShowActivity a)
    {
        activity = a;
    }

    @Override
    public void onItemDeleted(int position) {

    }

    @Override
    public void onItemSelected(String itemText, int position) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils2.showToast(activity,
                    "网络连接不可用,请设置您的网络!");
            return;
        }

        // Position 0 maps to SINA, 1 to WEIXIN, and any other value, such as 2 or a negative
        // number, to WEIXIN_CIRCLE; the WEIXIN default is always overwritten.
        SHARE_MEDIA selectPlatform = SHARE_MEDIA.WEIXIN;
        if (position == 0) {
            selectPlatform = SHARE_MEDIA.SINA;
        } else if (position == 1) {
            selectPlatform = SHARE_MEDIA.WEIXIN;
        } else {
            selectPlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
        }

        // An exception from postShare shows a retry toast instead of ending the click handling.
        try {
            activity.socialService.postShare(activity, selectPlatform, new ShareResultListener2(this));
        } catch (Exception e) {
            ToastUtils2.showToast(activity, "分享失败,请重试");
            e.printStackTrace();
        }
    }
}
