/*
 * Hosts five ranking fragments in a ViewPager with a matching radio-button tab bar and keeps the
 * two in step both ways. Selecting a page checks its button, and checking a button moves the
 * pager. onResumeAction builds the tab list and picks the id of the first game item, onPauseAction
 * wires the views and hands the tabs to RankingPagerAdapter, and onDestroyAction sets the title
 * texts. The action text opens a drop-down list of game items, and the fragments' static refresh
 * flags are all raised when the activity is created.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RadioGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.ui.adapter.RankingPagerAdapter;
import com.nd.moyubox.ui.fragment.AchieveRankingFragment;
import com.nd.moyubox.ui.fragment.BossRankFragment;
import com.nd.moyubox.ui.fragment.RankImageBeastFragment;
import com.nd.moyubox.ui.fragment.RoseFragment;
import com.nd.moyubox.ui.fragment.VillainRankFragment;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.db.CacheDataDao;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 魔域排行榜列表
 */
public class MoyuRankingListActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private ArrayList<TabInfo> tabs;
    private DropDownPopupWindow popupMenu;

    TextView titleView;
    TextView actionView;

    ViewGroup rootLayout;

    private RankingPagerAdapter pagerAdapter;

    private CacheDataDao dataStore;

    int rankingId;
    int pendingTab = 0;
    int selectedTab = 0;

    @Override
    protected boolean isPageTracked() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_moyu_rankinglist);
        // The cache store is made before super.onCreate; startPageStatistics only recreates it if
        // it is null.
        dataStore = new CacheDataDao();
        // The flags it raises are static, so they reach every instance of those fragment classes.
        endPageStatistics();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResumeAction() {
        super.onResumeAction();
        // Each run builds a new tab list in place of the old one.
        buildTabs();
        ArrayList<String> items = AppLoadingLoader.getItemNames(
                CommonApplication.getInstance().getAppLoading().game, -1, -1);
        // If the item list is null or empty, rankingId keeps its earlier value, which is 0 on the
        // first run.
        if (items != null && items.size() != 0) {
            rankingId = AppLoadingLoader.getIdByName(1, items.get(0));
        }

    }

    private void buildTabs() {
        // The order here fixes the page positions, and it must match the position-to-button
        // mapping in checkTab and onCheckedChanged.
        tabs = new ArrayList<MoyuRankingListActivity.TabInfo>(4);
        tabs.add(new TabInfo(RankImageBeastFragment.class, "0",
                getString(R.string.moyu_rl_huanshou), null));
        tabs.add(new TabInfo(BossRankFragment.class, "1",
                getString(R.string.moyu_rl_fuben), null));
        tabs.add(new TabInfo(VillainRankFragment.class, "2",
                getString(R.string.moyu_rl_eren), null));
        tabs.add(new TabInfo(RoseFragment.class, "3",
                getString(R.string.moyu_rl_rose), null));
        tabs.add(new TabInfo(AchieveRankingFragment.class, "4",
                getString(R.string.moyu_rl_chengjiu), null));
    }

    @Override
    public void onPauseAction() {
        super.onPauseAction();

        titleView = (TextView) findViewById(R.id.tv_title);
        rootLayout = (ViewGroup) findViewById(R.id.layout0);
        tabGroup = (RadioGroup) findViewById(R.id.rg_rankinglistbar);
        viewPager = (ViewPager) findViewById(R.id.container);
        // The adapter takes the tabs list built in onResumeAction, so that method must have run
        // first or the adapter gets null.
        pagerAdapter = new RankingPagerAdapter(getSupportFragmentManager(), this, tabs);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        actionView = (TextView) findViewById(R.id.tv_action);
        // onDestroyAction sets this same view's text again, from ranking_versiont.
        actionView.setText("中文魔域");
        actionView.setOnClickListener(this);
    }

    // 通过反射替换 ViewPager 的 Scroller，以放慢翻页动画
    public void onStopped() {
        // The field is looked up by its name string. If it is missing or cannot be set, the
        // exception is ignored and the pager keeps its own scroller, so paging still works at
        // normal speed.
        try {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("x");
            mScroller.setAccessible(true);
            TabScroller scroller = new TabScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {

        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        }
    }

    @Override
    public void onDestroyAction() {
        super.onDestroyAction();
        // titleView is looked up in onPauseAction, so this needs that method to have run first.
        titleView.setText(R.string.moyu_ranking);
        titleView.setGravity(Gravity.CENTER);
        TextView textview = (TextView) findViewById(R.id.tv_action);
        textview.setText(R.string.ranking_versiont);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_action:
                checkSocketConnection();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // Every scroll-state change, including the return to idle, posts a ready signal through
        // setPageReady.
        setPageReady(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The check call fires onCheckedChanged, which sets the same page again; both switches map
        // positions 0-4 to the same five buttons.
        checkTab(position);
    }

    private void checkTab(int position) {
        switch (position) {
            case 0:
                tabGroup.check(R.id.radio_huanshou);
                break;

            case 1:
                tabGroup.check(R.id.radio_fuben);
                break;
            case 2:
                tabGroup.check(R.id.radio_eren);
                break;

            case 3:
                tabGroup.check(R.id.radio_rose);
                break;

            case 4:
                tabGroup.check(R.id.radio_rl_chengjiu);
                break;

            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_huanshou:
                viewPager.setCurrentItem(0);
                break;

            case R.id.radio_fuben:
                viewPager.setCurrentItem(1);
                break;

            case R.id.radio_eren:
                viewPager.setCurrentItem(2);
                break;

            case R.id.radio_rose:
                viewPager.setCurrentItem(3);
                break;

            case R.id.radio_rl_chengjiu:
                viewPager.setCurrentItem(4);
                break;
            default:

                break;
        }
    }

    public void setPageReady(boolean ready) {
        // Posting to rootLayout makes LoadingRunnable run later from the UI thread's queue, not
        // inside the pager callback.
        rootLayout.post(new LoadingRunnable(this, ready));
    }

    public void checkSocketConnection() {
        // The popup is built once: its width is half the root layout's width at that moment (720
        // px gives 360), and its item list stays fixed from then on. Choices go to
        // RankingMenuCallback.
        if (popupMenu == null) {
            popupMenu = new DropDownPopupWindow(
                    this,
                    AppLoadingLoader.getItemNames(CommonApplication.getInstance()
                            .getAppLoading().game, -1, -1), false,
                    rootLayout.getWidth() >> 1, 2);

            popupMenu.setOnDropDownListener(new RankingMenuCallback(this));
        }
        popupMenu.showAsDropDown(actionView);
    }

    /**
     * Describes one tab by its fragment class, tag, title and optional arguments; this class never
     * sets the fragment field.
     */
    public class TabInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public Fragment fragment;
        public Class<?> fragmentClass;
        public Bundle args = null;
        public String tag;
        public String title;

        public TabInfo(Class<?> class1, String tag, String title, Bundle args) {
            fragmentClass = class1;
            this.tag = tag;
            this.title = title;
            this.args = args;
        }
    }

    public class TabScroller extends Scroller {
        /**
         * Every scroll started through this scroller lasts 1200 ms, whatever duration the caller
         * passes.
         */
        private int duration = 1200;

        public TabScroller(Context context) {
            super(context);
        }

        public TabScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public TabScroller(Context context, Interpolator interpolator,
                           boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    /**
     * Returns the id chosen in onResumeAction, or 0 if none was ever found.
     */
    public int registerMoyuReceiver() {
        return rankingId;
    }

    public CacheDataDao startPageStatistics() {
        if (dataStore == null) {
            dataStore = new CacheDataDao();
        }
        return dataStore;
    }

    /**
     * Sets each listed static refresh flag to true; no flag of AchieveRankingFragment is touched
     * here.
     */
    public void endPageStatistics() {
        RankImageBeastFragment.needRefreshFirst = true;
        RankImageBeastFragment.needRefreshSecond = true;
        RankImageBeastFragment.needRefreshThird = true;
        RankImageBeastFragment.classRefreshing = true;

        BossRankFragment.reloadPending1 = true;
        BossRankFragment.reloadPending2 = true;
        BossRankFragment.reloadPending3 = true;

        VillainRankFragment.needReloadFirst = true;
        VillainRankFragment.needReloadSecond = true;
        VillainRankFragment.needReloadThird = true;

        RoseFragment.needRefreshFirst = true;
        RoseFragment.needRefreshSecond = true;
        RoseFragment.needRefreshThird = true;
    }
}
