/*
 * Shows the tool_server_status layout with no behaviour of its own: the action hooks forward to
 * the base class, the touch and click handlers do nothing, and the back key finishes the activity.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;

import com.nd.moyubox.R;

/**
 * 官方视频
 * 
 */
public class ToolOfficialVideoActivity extends BaseActivity implements OnClickListener, OnTouchListener,
        ActivityActionCallbacks {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tool_server_status);
        super.onCreate(savedInstanceState);
        // The three hooks run directly here in resume, pause, destroy order, right after
        // super.onCreate.
        onResumeAction();
        onPauseAction();
        onDestroyAction();
    }

    @Override
    public void onResumeAction() {
        super.onResumeAction();

    }

    @Override
    public void onPauseAction() {
        super.onPauseAction();
    }

    @Override
    public void onDestroyAction() {
        super.onDestroyAction();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        default:
            break;
        }
        // Returning false leaves every touch unconsumed.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes at once instead of passing the key on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }
}
