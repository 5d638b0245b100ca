/*
 * Drives LoginActivity's UI from messages posted by the login callbacks and helper threads, on the
 * looper given at construction. Code 1 starts the input animation and 2 shows or hides the
 * check-code image. Code 4 leaves the login screen, 5 opens the account menu, and 6 and 7 show and
 * hide the spb progress bar. Any other code does nothing.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.View;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.utils.GestureStorage;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.llout_input.startAnimation(activity.animationSet);
                activity.animationSet.setAnimationListener(new LoginAnimationListener(this));
                break;
            case 2:
                // msg.obj must be non-null here. A blank code hides the check-code row, while any
                // other string is treated as Base64 image bytes.
                String codeStr = msg.obj.toString();
                if (StringUtils.isBlank(codeStr)) {
                    activity.ly_check.setVisibility(View.GONE);
                } else {
                    activity.ly_check.setVisibility(View.VISIBLE);
                    ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(codeStr, Base64.DEFAULT));
                    // The decoded bytes become a Drawable set as tv_checkcode's background,
                    // replacing any earlier code image.
                    Drawable drawable = Drawable.createFromStream(bais, "checkcode");
                    try {
                        bais.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    activity.tv_checkcode.setBackgroundDrawable(drawable);
                }

                break;
            case 4:
                // A stored gesture for the game login's ukey sends the user straight on. Without
                // one, the chosen ids are saved and GestureActivity is opened with either
                // gesture-check extras or OpenMain.
                if (GestureStorage.getInstance().containsKey(activity, CommonApplication.getInstance().getLoginGame().ukey)) {
                    Intent intent = null;
                    // In gesture-check mode, the target class name comes from the launching
                    // intent's "gesture_check_target" extra. If no such class exists, a toast is
                    // shown and MainActivity is used instead.
                    if (activity.gestureCheck) {
                        try {
                            @SuppressWarnings("rawtypes")
                            Class acticity = Class.forName(activity.getIntent().getStringExtra("gesture_check_target"));
                            intent = new Intent(activity, acticity);
                        } catch (ClassNotFoundException e) {
                            ToastUtils2.showToast(activity, "程序出现异常请联系管理员!");
                            intent = new Intent(activity, MainActivity.class);
                        }
                    } else {
                        intent = new Intent(activity, MainActivity.class);
                    }
                    NetworkUtils.onLogin(activity);
                    activity.startActivity(intent);
                    intent = new Intent();
                    intent.setAction("com.moyu.login");
                    // Only this branch sends the "com.moyu.login" broadcast, after the next screen
                    // is started.
                    activity.sendBroadcast(intent);
                } else {
                    // Stored as comma-separated ids, e.g. "12,3,-1" when no server was picked.
                    PreferenceHelper.getInstance().putString(activity, "gameinfo", activity.selectedGameId + "," + activity.selectedAreaId + "," + activity.selectedServerId);
                    Intent intent = new Intent(activity, GestureActivity.class);
                    if (activity.gestureCheck) {
                        intent.putExtra("gesture_check", true);
                        intent.putExtra("gesture_check_target", activity.getIntent().getStringExtra("gesture_check_target"));
                    } else {
                        intent.putExtra("OpenMain", true);
                    }
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                // Both branches finish LoginActivity after handing over to the next screen.
                activity.finish();
                break;
            case 5:
                activity.menuPopupWindow.showAsDropDown(activity.llout_account);
                break;
            case 6:
                activity.spb.setVisibility(View.VISIBLE);
                activity.spb.setSmoothProgressDrawableSeparatorLength(2);
                activity.spb.setSmoothProgressDrawableSpeed(1f);
                break;
            case 7:
                activity.spb.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}
