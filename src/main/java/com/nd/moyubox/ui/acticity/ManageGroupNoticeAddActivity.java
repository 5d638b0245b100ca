/*
 * Lets the user write a group notice of at most 140 characters and submit it. The submit button
 * starts grey and unclickable. onStopped is the submit step, whatever its name suggests. It trims
 * and checks the text, locks the input while a request runs, and sends the notice with a
 * NoticeAddCallback that holds this activity.
 */
package com.nd.moyubox.ui.acticity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.utils.ToastUtils2;

import mars.network.StringRequest;

public class ManageGroupNoticeAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result extra keys that ManageGroupActivity reads back when this screen returns OK.
     */
    public static final String EXTRA_ID = "ID";
    public static final String EXTRA_CONTENT = "CONTENT";
    TextView actionView;
    String noticeText;
    /**
     * Non-null once a submit has been sent. onStopped returns at once while it is set.
     */
    StringRequest submitRequest;
    EditText contentEdit;
    ProgressBar progressBar;
    private TextView titleView;
    private int maxLength = 140;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manage_group_notice_add);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back reports RESULT_CANCELED, so ManageGroupActivity ignores the return.
                setResult(RESULT_CANCELED);
                onBackPressed();
                break;
            case R.id.tv_action:
                onStopped();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPauseAction() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("发布公告");
        titleView.setGravity(Gravity.CENTER);
        actionView = (TextView) findViewById(R.id.tv_action);
        actionView.setText("提交");
        actionView.setTextColor(Color.GRAY);
        actionView.setClickable(false);
        contentEdit = (EditText) findViewById(R.id.et_twitter);
        // LengthFilter caps input at maxLength, which is 140 characters, while the user types.
        contentEdit.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(maxLength)
        });
        contentEdit.addTextChangedListener(new NoticeTitleWatcher(this));
        findViewById(R.id.iv_back).setOnClickListener(this);
        actionView.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }

    private void onStopped() {
        if (submitRequest != null)
            return;
        // Input is locked before validation and unlocked again on either failure, so only a sent
        // request leaves it disabled.
        actionView.setClickable(false);
        contentEdit.setEnabled(false);
        noticeText = contentEdit.getText().toString().trim();
        if (noticeText.length() == 0) {
            ToastUtils2.showToast(ManageGroupNoticeAddActivity.this, "亲，你还没有输入公告哦！");
            actionView.setClickable(true);
            contentEdit.setEnabled(true);
        }
        else if (noticeText.length() < 7) {
            ToastUtils2.showToast(ManageGroupNoticeAddActivity.this, "公告内容不可少于7个字，再多说点什么吧！");
            actionView.setClickable(true);
            contentEdit.setEnabled(true);
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            submitRequest = new StringRequest(this);
            String requestString = ApiClient.buildStypeMsgJson(1, noticeText);
            byte[] bytes = requestString.getBytes();
            submitRequest.setHeaders(ApiClient.sendRequestType414(bytes));
            submitRequest.setResult(requestString);
            submitRequest.send(new NoticeAddCallback(this));
        }
    }

}
