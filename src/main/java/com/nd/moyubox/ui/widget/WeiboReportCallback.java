/*
 * Handles a choice in WeiboFunctionBar's report popup. If the item's ukey equals the one from
 * NetworkUtils.getPersonalMsg, a fixed toast is shown instead. Otherwise, a message with what -98,
 * arg1 1 and the item id goes to the bar's handler, if one is set. Any exception during the check
 * shows a failure toast.
 */
package com.nd.moyubox.ui.widget;

import android.os.Message;

import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.ToastUtils2;

class WeiboReportCallback implements StringListPopup.ItemClickListener {
    final WeiboFunctionBar functionBar;

    WeiboReportCallback(WeiboFunctionBar weiboFunctionBar) {
        functionBar = weiboFunctionBar;
    }

    @Override
    public void onItemSelected(String item, int position) {
        try {
            // users may not report their own posts
            if (functionBar.item.ukey.equals(NetworkUtils
                    .getPersonalMsg(functionBar.context).ukey)) {
                ToastUtils2.showToast(functionBar.context,
                        "\u4eb2\u7231\u7684\u9b54\u53cb\uff0c\u4e0d\u80fd\u81ea\u5df1\u4e3e\u62a5\u81ea\u5df1\u54e6!");
            } else {
                if (functionBar.handler != null) {
                    try {
                        Message message = functionBar.handler.obtainMessage();
                        message.what = -98;
                        message.arg1 = 1;
                        message.obj = functionBar.item.id;
                        functionBar.handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the ukey comparison throws, for example when item.ukey is null.
            ToastUtils2.showToast(functionBar.context, "\u4e3e\u62a5\u5931\u8d25!");
        }
    }

    @Override
    public void onItemDelete(int id) {

    }
}
