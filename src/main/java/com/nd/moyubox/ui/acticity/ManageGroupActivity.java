/*
 * Shows a group management screen: a header widget with notice, to-do, help and memo entries above
 * a pull-to-refresh list of contribution rankings. Four StringRequest fields act as in-flight
 * guards. Each loader returns at once while its field is set. Otherwise it builds a JSON payload
 * through ApiClient, turns its bytes into headers and sends it with a callback that holds this
 * activity. onStopped ends the list's refresh and load-more state only once all four fields are
 * null. Header clicks open child screens with request codes, and onActivityResult reloads the
 * notice and to-do list, or patches the notice in place, when a child returns OK.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.model.ManageGroupContribution;
import com.nd.moyubox.model.ManageGroupMyTODOListBrief;
import com.nd.moyubox.model.ManageGroupNoticeBrief;
import com.nd.moyubox.model.ManageGroupUserInfo;
import com.nd.moyubox.ui.adapter.RankContributionAdapter;
import com.nd.moyubox.ui.widget.ManageGroupInfoHeader;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.NetworkUtils;

import java.util.ArrayList;

import mars.network.StringRequest;

public class ManageGroupActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        ManageGroupInfoHeader.HeaderCallback {

    /**
     * Request codes for child screens started from here. onActivityResult switches on
     * REQUEST_NOTICE_ADD, REQUEST_POLL and REQUEST_NOTICE_DETAIL, so these values must stay
     * distinct from one another.
     */
    public static final int REQUEST_NOTICE_ADD = 0x1389;
    public static final int REQUEST_TASK_HAND = 0x138A;
    public static final int REQUEST_POLL = 0x138B;
    public static final int REQUEST_NOTICE_DETAIL = 0x138C;
    RankContributionAdapter contributionAdapter;
    XListView listView;
    /**
     * Each request field is non-null while that request may be in flight. Its loader refuses to
     * start a second one until the field is null again, and onStopped waits for all four to be
     * null.
     */
    StringRequest noticeRequest;
    StringRequest contributionRequest;
    StringRequest contributionPageRequest;
    StringRequest todoRequest;
    ManageGroupInfoHeader header;
    public ArrayList<ManageGroupContribution> contributions;
    /**
     * Passed as-is to RankContributionAdapter in onPauseAction.
     */
    ArrayList<ManageGroupContribution> contributionList = new ArrayList<ManageGroupContribution>();
    ArrayList<ManageGroupMyTODOListBrief> todoList = new ArrayList<ManageGroupMyTODOListBrief>();
    /**
     * userInfo.mid above 0 gates the to-do request in refreshData and the to-do button in
     * onResume. userInfo.memo feeds the memo overlay in onMemoClick.
     */
    ManageGroupUserInfo userInfo;
    ManageGroupNoticeBrief notice;
    LinearLayout levelUpLayout;
    private LinearLayout memoLayout;
    private LinearLayout memoContentLayout;
    ImageView levelUpIcon;
    AnimationDrawable levelUpAnimation;
    Handler levelUpHandler = new LevelUpFrameHandler(this);

    /**
     * Wires up every view, the header and the adapter, then calls startRefresh on the list. The
     * header widget is created only if it does not exist yet, and is reused otherwise.
     */
    @Override
    public void onPauseAction() {
        super.onPauseAction();
        listView = (XListView) findViewById(R.id.lv_content);
        memoLayout = (LinearLayout) findViewById(R.id.ll_memo);
        memoContentLayout = (LinearLayout) findViewById(R.id.ll_memo_content);
        levelUpIcon = (ImageView) findViewById(R.id.iv_levelup);
        levelUpLayout = (LinearLayout) findViewById(R.id.ll_levelup);
        memoLayout.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.moyu_manage_group);
        findViewById(R.id.tv_action).setBackgroundResource(R.drawable.btn_manage_group_todolist);
        findViewById(R.id.tv_action).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setCanPull(true);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(new ManageGroupRefreshListener(this));
        if (header == null)
            header = new ManageGroupInfoHeader(this);
        header.setListener(this);
        listView.addHeaderView(header);
        contributionAdapter = new RankContributionAdapter(this, contributionList);
        listView.setAdapter(contributionAdapter);
        listView.startRefresh();
    }

    /**
     * setContentView runs before super.onCreate, so the layout is already in place when the base
     * class's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manage_group);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }

    /**
     * 所有请求结束后停止列表的刷新与加载状态。
     */
    public void onStopped() {
        if (noticeRequest != null || contributionRequest != null || contributionPageRequest != null || todoRequest != null)
            return;
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The to-do button shows only with a cached profile and a loaded user whose mid is
            // above 0. Any exception thrown by the check hides the button as well.
            if (NetworkUtils.hasCachedProfile(this) && userInfo != null && userInfo.mid > 0)
                findViewById(R.id.tv_action).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.tv_action).setVisibility(View.GONE);
        } catch (Exception e) {
            findViewById(R.id.tv_action).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResumeAction() {
        super.onResumeAction();
    }

    @Override
    public void onDestroyAction() {
        super.onDestroyAction();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onClick(View v) {
        // Both the memo overlay itself and its confirm button hide the overlay. The confirm button
        // only gets this listener inside onMemoClick.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_action:
                startActivity(new Intent(this, ManageGroupTodoListActivity.class));
                break;
            case R.id.ll_memo:
                memoLayout.setVisibility(View.GONE);
                break;
            case R.id.confirm:
                memoLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHelpClick() {
        // Nothing opens unless a notice is loaded with a non-empty faq. The faq string is passed
        // as both the page URL and its title.
        if (notice == null || notice.faq == null || "".equals(notice.faq))
            return;
        Intent intent = new Intent(this, WebDisplayActivity.class);
        intent.putExtra("NEWS_URL", notice.faq);
        intent.putExtra("NEWS_TITLE", notice.faq);
        intent.putExtra("NEWS_TITLE_STYLE", false);
        startActivityWithAnim(intent);
    }

    @Override
    public void onMemoClick() {
        // Old rows are removed first, so repeated clicks don't stack copies of the memo.
        memoContentLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout;
        TextView memoTipTextView;
        findViewById(R.id.confirm).setOnClickListener(this);
        if (userInfo != null) {
            // memo is split on a literal '|', escaped because split takes a regex. For example,
            // "a|<b>b</b>" yields two rows, and the second is rendered bold through Html.fromHtml.
            String[] memos = userInfo.memo.split("\\|");
            for (String memo : memos) {
                layout = (LinearLayout) inflater.inflate(R.layout.item_manage_group_memo, null);
                memoTipTextView = (TextView) layout.findViewById(R.id.tv_tip);
                memoTipTextView.setText(Html.fromHtml(memo));
                memoContentLayout.addView(layout);
            }
        }
        // The overlay is shown even when userInfo is null, with an empty content area.
        memoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVoteClick() {
        startActivityForResult(new Intent(this, PollPostActivity.class), REQUEST_POLL);
    }

    @Override
    public void onNoticeClick() {
        startActivityForResult(new Intent(this, ManageGroupNoticeAddActivity.class), REQUEST_NOTICE_ADD);
    }

    @Override
    public void onNoticeContentClick() {
        // The detail screen opens only for a loaded notice with a positive id and non-empty text,
        // and only while the header does not report the notice as empty.
        if (notice == null || notice.id <= 0 || notice.msg.length() <= 0 || header.getNoticeIsNULL())
            return;
        Intent intent = new Intent(this, ManageGroupNoticeDetailActivity.class);
        intent.putExtra(ManageGroupNoticeDetailActivity.EXTRA_ID, notice.id);
        intent.putExtra(ManageGroupNoticeDetailActivity.EXTRA_TIME, notice.stime);
        intent.putExtra(ManageGroupNoticeDetailActivity.EXTRA_AUTHOR, notice.roler);
        intent.putExtra(ManageGroupNoticeDetailActivity.EXTRA_CONTENT, notice.msg);
        startActivityForResult(intent, REQUEST_NOTICE_DETAIL);
    }

    @Override
    public void onTodoClick(ManageGroupMyTODOListBrief entry) {
        // stype 3 opens poll results, with refid passed under "poll_id". Any other type passes the
        // whole entry to the task screen. Both use REQUEST_POLL, so an OK result reloads the
        // notice and the to-do list.
        if (entry.stype == 3) {
            Intent intent = new Intent(getApplicationContext(), PollResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("poll_id", entry.refid);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_POLL);
        } else {
            Intent intent = new Intent(getApplicationContext(), ManagerGroupTaskHandActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("case", entry);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_POLL);
        }
    }

    /**
     * 刷新数据。
     */
    final void refreshData() {
        // Without a user whose mid is above 0, no to-do request is sent and the header gets an
        // emptied list instead. Rankings and page 0 load either way.
        if (userInfo != null && userInfo.mid > 0)
            loadTodoList();
        else {
            todoList.clear();
            header.setTodoListData(todoList);
        }
        loadContributions();
        loadContributionPage(0);
    }

    final void loadNotice() {
        if (noticeRequest != null)
            return;
        noticeRequest = new StringRequest(this);
        // The same JSON string is the request payload and, as bytes in the platform default
        // charset, the input to the header builder. The other loaders repeat this pattern.
        String requestString = ApiClient.buildEmptyJsonPayload();
        byte[] bytes = requestString.getBytes();
        noticeRequest.setHeaders(ApiClient.sendRequestType411(bytes));
        noticeRequest.setResult(requestString);
        noticeRequest.send(new UserInfoLoadCallback(this));
    }

    /**
     * 加载用户待办列表。
     */
    private void loadTodoList() {
        if (todoRequest != null)
            return;
        todoRequest = new StringRequest(this);
        String requestString = ApiClient.buildDailyJson(1, 0);
        byte[] bytes = requestString.getBytes();
        todoRequest.setHeaders(ApiClient.sendRequestType4112(bytes));
        todoRequest.setResult(requestString);
        todoRequest.send(new TodoListLoadCallback(this));
    }

    private void loadContributions() {
        if (contributionRequest != null)
            return;
        contributionRequest = new StringRequest(this);
        String requestString = ApiClient.buildStypeJson(1);
        byte[] bytes = requestString.getBytes();
        contributionRequest.setHeaders(ApiClient.sendRequestType413(bytes));
        contributionRequest.setResult(requestString);
        contributionRequest.send(new NoticeLoadCallback(this));
    }

    /**
     * Package-visible wrapper that forwards to the private loadContributionPage.
     */
    void loadContributionsNextPage(int page) {
        loadContributionPage(page);
    }

    /**
     * 分页加载贡献列表，每页 50 条。
     */
    private void loadContributionPage(int page) {
        // A page request already in flight makes this a no-op, so a load-more while the refresh's
        // page 0 is still pending is dropped rather than queued. For example, page 2 asks for
        // buildPagingJson(2, 50).
        if (contributionPageRequest != null)
            return;
        contributionPageRequest = new StringRequest(this);
        String requestString = ApiClient.buildPagingJson(page, 50);
        byte[] bytes = requestString.getBytes();
        contributionPageRequest.setHeaders(ApiClient.sendRequestType412(bytes));
        contributionPageRequest.setResult(requestString);
        contributionPageRequest.send(new ContributionLoadCallback(this, page));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("arg1:" + resultCode + "   arg0:" + requestCode);
        // Cancelled child screens change nothing here, and neither does any other result that is
        // not RESULT_OK.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_NOTICE_ADD: {
                // The new notice is built locally from the returned id and text instead of being
                // reloaded. The author comes from the current profile and the time is now in
                // seconds, e.g. 1700000000123 ms becomes 1700000000. If no notice is loaded yet,
                // it is reloaded instead.
                if (notice == null) {
                    loadNotice();
                    break;
                }
                notice.id = data.getIntExtra(ManageGroupNoticeAddActivity.EXTRA_ID, -1);
                notice.msg = data.getStringExtra(ManageGroupNoticeAddActivity.EXTRA_CONTENT);
                notice.roler = CommonApplication.getInstance().getPersonalMsg(this).name;
                notice.stime = (int) (System.currentTimeMillis() / 1000);
                header.setNoticeData(notice);
            }
                break;
            // Poll returns and notice-detail returns both reload the notice and the to-do list.
            // Each loader skips itself if its request is already pending.
            case REQUEST_POLL: {
                loadNotice();
                loadTodoList();
            }
                break;
            case REQUEST_NOTICE_DETAIL: {
                loadNotice();
                loadTodoList();
            }
                break;
        }
    }

}
