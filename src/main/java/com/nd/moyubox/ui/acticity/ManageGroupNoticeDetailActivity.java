/*
 * Shows one group notice, taken from the launching intent's extras, above a paged, pull-to-load
 * list of comments, with a chat bar for posting comments or replies. Comment loading and comment
 * posting each use a request field that blocks a second send while it is set. Both requests send
 * their callbacks a reference to this activity. shouldReturnOk decides whether back reports
 * RESULT_OK. That result makes ManageGroupActivity reload its notice and its to-do list.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.model.ManageGroupNoticeComment;
import com.nd.moyubox.ui.adapter.ManageGroupNoticeAdapter;
import com.nd.moyubox.ui.widget.ChatBarLayout;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import mars.network.StringRequest;

public class ManageGroupNoticeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys filled by ManageGroupActivity.onNoticeContentClick.
     */
    public static final String EXTRA_ID = "ID";
    public static final String EXTRA_TIME = "TIME";
    public static final String EXTRA_AUTHOR = "AUTHOR";
    public static final String EXTRA_CONTENT = "CONTENT";
    ManageGroupNoticeAdapter commentAdapter;
    XListView listView;
    StringRequest commentRequest;
    StringRequest submitRequest;
    ChatBarLayout chatBar;
    List<ManageGroupNoticeComment> comments = new ArrayList<>();
    /**
     * Falls back to -1 when the extra is missing. The id is sent with every comment load.
     */
    int noticeId;
    private String authorName;
    private String noticeContent;
    private int noticeTime;
    int commentOffset = 0;
    /**
     * Set when posting sends the user to login. onBackPressed turns it into RESULT_OK.
     */
    boolean shouldReturnOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before setContentView and super.onCreate. A missing time defaults to the
        // current time in seconds.
        noticeId = getIntent().getIntExtra(EXTRA_ID, -1);
        noticeTime = getIntent().getIntExtra(EXTRA_TIME, (int) (System.currentTimeMillis() / 1000));
        authorName = getIntent().getStringExtra(EXTRA_AUTHOR);
        noticeContent = getIntent().getStringExtra(EXTRA_CONTENT);
        setContentView(R.layout.activity_manage_group_notice_detail);
        super.onCreate(savedInstanceState);
        // The three lifecycle hooks are called here directly, in this order, right after
        // super.onCreate. Of the three, onPauseAction does the view setup.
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
        // The header fields come from the extras. The content is rendered as HTML, and the time in
        // seconds is formatted relative to now.
        listView = (XListView) findViewById(R.id.lv_content);
        chatBar = (ChatBarLayout) findViewById(R.id.layout_chat);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.moyu_manage_notice_detail);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_notice_creater)).setText(authorName);
        ((TextView) findViewById(R.id.tv_notice_time)).setText(CalendarUtils.formatRelativeTime(noticeTime));
        ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(noticeContent));
        commentAdapter = new ManageGroupNoticeAdapter(this, comments, new CommentReplyListener(this));
        listView.setPullLoadEnable(true);
        listView.setCanPull(true);
        listView.setAdapter(commentAdapter);
        listView.setOnItemClickListener(new ReplyResetItemClickListener(this));
        listView.setXListViewListener(new CommentListRefreshListener(this));
        chatBar.setbtnSendMessageText(R.string.weibo_comment);
        // The chat bar caps input at 140 characters, the same limit the notice editor uses.
        chatBar.setEtMaxLength(140);
        chatBar.setiWorker(new ChatBarListener2(this));
        listView.startRefresh();
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }

    public static void main(String[] args) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports OK only when shouldReturnOk is set; otherwise the parent sees
        // RESULT_CANCELED.
        if (shouldReturnOk)
            setResult(RESULT_OK);
        else
            setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    void loadCommentsNextPage(int page) {
        loadComments(page);
    }

    /**
     * 加载讨论区回复列表。
     */
    void loadComments(int page) {
        // Only one comment request runs at a time, so a page asked for while one is pending is
        // dropped, not queued. The fixed 1 and noticeId go with the page into buildRefJson.
        if (commentRequest != null)
            return;
        commentRequest = new StringRequest(this);
        String requestString = ApiClient.buildRefJson(1, noticeId, page);
        byte[] bytes = requestString.getBytes();
        commentRequest.setHeaders(ApiClient.sendRequestType415(bytes));
        commentRequest.setResult(requestString);
        commentRequest.send(new CommentListLoadCallback(this, page));
    }

    /**
     * Package-visible wrapper that forwards to submitComment.
     */
    void postComment(String text, int refCommentId) {
        submitComment(text, refCommentId);
    }

    private void submitComment(String text, int refCommentId) {
        // A pending submit makes further sends no-ops until the field is cleared.
        if (submitRequest != null)
            return;
        // Without a cached profile, login is opened and the result is switched to OK; the comment
        // request below is not sent.
        if (!NetworkUtils.hasCachedProfile(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("gesture_check_target", LoginActivity.class.getName());
            intent.putExtra("gesture_check", true);
            startActivityWithAnim(intent);
            shouldReturnOk = true;
            return;
        }
        submitRequest = new StringRequest(this);
        // refCommentId is the notice; commentOffset is the comment being replied to, 0 for none.
        String requestString = ApiClient.buildPostJson(text, 1, refCommentId, commentOffset);
        byte[] bytes = requestString.getBytes();
        submitRequest.setHeaders(ApiClient.sendRequestWithConfiguredCode(bytes));
        submitRequest.setResult(requestString);
        submitRequest.send(new CommentSentCallback(this));
    }

}
