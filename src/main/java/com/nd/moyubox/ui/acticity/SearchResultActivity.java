/*
 * Displays a list of person or group search results and opens the detail page for the tapped item.
 * Setup is spread over several hooks. onCreate sets the layout and image options, and
 * onResumeAction reads isPersonal and the SearchCondition from the extras. onPauseAction finds the
 * views and wraps the shared results list in an adapter. onDestroyAction sends the role-list or
 * role-search request that matches isPersonal. The adapter only gets a correct isPersonal, and the
 * requests a non-null condition, if onResumeAction has run before the other two hooks. Request
 * callbacks receive this activity and can call onStopped or registerMoyuReceiver to switch the
 * wait layout.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.R;
import com.nd.moyubox.model.SearchCondition;
import com.nd.moyubox.model.SearchResultModel;
import com.nd.moyubox.request.RoleListRequest;
import com.nd.moyubox.request.RoleSearchRequest;
import com.nd.moyubox.ui.adapter.SearchResultAdapter;
import com.nd.moyubox.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 */

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private XListView resultList;
    SearchResultAdapter resultAdapter;
    /**
     * One list is shared by the adapter and the requests. Its size is sent as the second paging
     * argument, and openDetail indexes into it.
     */
    List<SearchResultModel> results;
    /**
     * Picks the adapter mode, the request type and the detail screen.
     */
    boolean isPersonal;
    private DisplayImageOptions imageOptions;
    private SearchCondition condition;
    private RelativeLayout waitLayout;
    ImageView retryButton;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and imageOptions are prepared before super.onCreate. onPauseAction finds
        // views in this layout and passes imageOptions to the adapter, so both must exist before
        // that hook runs.
        setContentView(R.layout.activity_search_result);
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.friend_follower_icon).showImageForEmptyUri(R.drawable.friend_follower_icon).showImageOnFail(R.drawable.friend_follower_icon).cacheInMemory().cacheOnDisc().build();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResumeAction() {
        Bundle bundle = this.getIntent().getExtras();
        isPersonal = bundle.getBoolean("isPersonal");
        condition = (SearchCondition) bundle.getSerializable("Condition");
    }

    public void onStopped() {
        // Hides the whole waiting overlay.
        waitLayout.setVisibility(View.GONE);
    }

    public void registerMoyuReceiver() {
        // Swaps the spinner for the retry button inside the waiting overlay.
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPauseAction() {
        waitLayout = (RelativeLayout) findViewById(R.id.ly_wait);
        retryButton = (ImageView) findViewById(R.id.iv_retry);
        retryButton.setOnClickListener(new SearchRetryClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.pb_news);

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("搜索结果");
        resultList = (XListView) findViewById(R.id.lv_result);
        // Pull-to-refresh is turned off for this list.
        resultList.setPullRefreshEnable(false);
        results = new ArrayList<SearchResultModel>();
        // The adapter captures isPersonal as it stands at this moment.
        resultAdapter = new SearchResultAdapter(results, this, imageOptions, isPersonal);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
    }

    /**
     * position indexes results directly. A person result passes its ukey as "userkey", and a group
     * result passes its id as "groupid".
     */
    void openDetail(int position) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        if (isPersonal) {
            intent = new Intent(SearchResultActivity.this, PersonalMessageActivity.class);
            bundle.putString("userkey", results.get(position).ukey);
        } else {
            intent = new Intent(SearchResultActivity.this, GroupInfornationActivity.class);
            bundle.putInt("groupid", results.get(position).id);
        }
        intent.putExtras(bundle);
        startActivity(intent);// 进入详情页
    }

    @Override
    public void onDestroyAction() {
        // Personal searches go through checkSocketConnection and group searches through
        // startPageStatistics.
        if (isPersonal) {
            checkSocketConnection();
        } else {
            startPageStatistics();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void checkSocketConnection() {
        showProgressBar(true);
        // Sends the full person filter (game, area, server, profession, sex, keyword) with 10 and
        // the number of results already held.
        RoleListRequest request = new RoleListRequest(this, condition.gameid, condition.areaid, condition.serverid, condition.proferssion, condition.sex, condition.keyword, 10, results.size());
        request.execute(new SearchPersonalCallback(this, this));
    }

    public void startPageStatistics() {
        showProgressBar(true);
        // The group search sends the same location and keyword but no profession or sex, again
        // with 10 and the current result count.
        RoleSearchRequest request = new RoleSearchRequest(this, condition.gameid, condition.areaid, condition.serverid, condition.keyword, 10, results.size());
        request.execute(new SearchGroupCallback(this, this));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }
}
