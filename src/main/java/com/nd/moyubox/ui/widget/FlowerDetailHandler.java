/*
 * When any message arrives, shows the flower-details help popup for LoginOrPersonalMsg, anchored
 * below its bottom bar and offset by the icon's intrinsic width.
 */
package com.nd.moyubox.ui.widget;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.nd.moyubox.R;

class FlowerDetailHandler extends Handler {
    final LoginOrPersonalMsg outer;
    FlowerDetailHandler(LoginOrPersonalMsg msg) {
        this.outer = msg;
    }
    @Override
    public void handleMessage(Message msg) {
        // The popup is created and shown only while this field is null, and it is stored there, so
        // later messages show nothing until the field is cleared.
        if (outer.loginStateListener == null) {
            outer.loginStateListener = new HelpPopupWindow(outer.context, HelpPopupWindow.HelpPattern.Pattern_FlowerDetial);
            Drawable drawable = outer.getResources().getDrawable(R.drawable.icon_flowers_detial);
            // 把控件往左移动drawable.getWidth,往上移动drawable.getWidth/2
            outer.loginStateListener.showAsDropDown(outer.bottomBar, -drawable.getIntrinsicWidth(), -drawable.getIntrinsicWidth() / 2);
        }
    }
}
