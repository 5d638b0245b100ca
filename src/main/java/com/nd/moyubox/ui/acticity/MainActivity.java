/*
 * Main screen: a ViewPager of resource menus kept in step with a tab bar, plus a right-hand tool
 * menu shown by sliding the content left. onResumeAction derives the screen-based sizes, and
 * onPauseAction looks up the views and applies those sizes, so onResumeAction must run first.
 * onResume then uses the tab bar, login title, mask and menu adapter that onPauseAction set up.
 * Two receivers are registered in onCreate and unregistered in onDestroy. Login, logout and the QR
 * scanner go through dialogs and requests whose callbacks get this activity. Back exits only when
 * pressed twice within one second.
 */
package com.nd.moyubox.ui.acticity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.app.ReceiveMsgService;
import com.nd.moyubox.model.MenuEntity;
import com.nd.moyubox.model.menu.MenuModel;
import com.nd.moyubox.request.CheckRequest;
import com.nd.moyubox.ui.adapter.MenuAdapter;
import com.nd.moyubox.ui.adapter.MenuPagerAdapter;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.ui.widget.LoginOrPersonalMsg;
import com.nd.moyubox.ui.widget.MainTabHostBar;
import com.nd.moyubox.ui.widget.MainViewPager;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.zxing.activity.CaptureActivity;

import java.lang.reflect.Field;

/**
 * 主入口
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        ActivityActionCallbacks {
    /**
     * Supplies the resource menus behind the tabs and pages and the tool menus in the side list;
     * each getter call builds the list again.
     */
    MenuModel menuModel = new MenuModel();
    LoginOrPersonalMsg loginTitle;
    private RelativeLayout rightMenuLayout, contentLayout;
    MainViewPager viewPager;
    MainTabHostBar tabHostBar;
    LinearLayout.LayoutParams contentParams;
    private LinearLayout.LayoutParams rightMenuParams;
    private ListView menuListView;
    MenuAdapter menuAdapter;
    MenuPagerAdapter pagerAdapter;
    View maskLayout;
    /**
     * Derived in onResumeAction from the screen width; a width of 1000 gives menuOffset 333 and
     * slideDistance 666, because of integer division.
     */
    private int menuOffset = 0, slideDistance = 0, screenWidth;
    ProgressDialog progressDialog;
    /**
     * Time of the last back press that showed the exit toast; 0 at start, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    CustomDialog logoutDialog;
    private CustomDialog loginDialog;
    private BroadcastReceiver updateReceiver = new MainActivityReceiver(this);
    /**
     * Last page accepted while swiping was enabled; onPageSelected snaps back to it when swiping
     * is disabled.
     */
    int currentPage = 0;
    private BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are registered in onCreate; unregistering one that was never registered
        // throws IllegalArgumentException.
        unregisterReceiver(updateReceiver);
        unregisterReceiver(timeTickReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        registerUpdateReceiver();
        registerTimeTick(timeTickReceiver);
    }

    @Override
    public void onResumeAction() {
        CommonApplication.getInstance().uploadCrashLogs();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // For a 1080 px screen: 1080 / 3 = 360 and 360 * 2 = 720.
        menuOffset = screenWidth / 3;
        slideDistance = screenWidth / 3 * 2;
        // A new handler on the main looper replaces the previous one on each call.
        handler = new MainActivityHandler(this, getMainLooper());
    }

    public void handleResult(int funcCode) {
        switch (funcCode) {
        case 8000:
            // Only function code 8000 resets the retry counter; every code still refreshes the tab
            // menus below.
            CommonApplication.getInstance().retryCount = 0;
            break;
        default:
            break;
        }
        tabHostBar.setMenus(menuModel.getResourceMenus(this));
    }

    @Override
    public void onPauseAction() {
        // 获取主界面内容布局参数
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        contentLayout.setOnClickListener(this);
        contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // The content is set to the full screen width so the menu beside it in the LinearLayout
        // starts off screen until a negative left margin slides it in.
        contentParams.width = screenWidth;
        // 设置遮罩层
        maskLayout = findViewById(R.id.maskLayout);
        // 获取右侧菜单内容布局
        rightMenuLayout = (RelativeLayout) findViewById(R.id.rightMenu);
        rightMenuParams = (LinearLayout.LayoutParams) rightMenuLayout.getLayoutParams();
        // The menu is screen width minus menuOffset; with 1000 px that is 667, one pixel more than
        // the 666 slide.
        rightMenuParams.width = screenWidth - menuOffset;
        rightMenuLayout.setOnClickListener(this);
        findViewById(R.id.loyout_menu).setOnClickListener(this);

        findViewById(R.id.icon_code).setOnClickListener(this);

        // 初始化我的入口
        loginTitle = (LoginOrPersonalMsg) findViewById(R.id.loginTitle);
        // 初始化TabHost
        tabHostBar = (MainTabHostBar) findViewById(R.id.mainTabHostBar);
        tabHostBar.setMenus(menuModel.getResourceMenus(this));
        initMenuList();
        initContainer();
    }

    private void initMenuList() {
        menuListView = (ListView) findViewById(R.id.lv_menu);
        menuAdapter = new MenuAdapter(this, menuModel.getToolMenus(this));
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    public MainViewPager getViewPager() {
        return viewPager;
    }

    private void initContainer() {
        viewPager = (MainViewPager) findViewById(R.id.container);
        try {
            Field mScroller = null;
            // Reflection swaps ViewPager's private field "mScroller" for a FixedDurationScroller. The
            // name must match the support library in use. If the lookup fails, the exception is
            // swallowed and the default scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            com.nd.moyubox.ui.misc.FixedDurationScroller scroller = new com.nd.moyubox.ui.misc.FixedDurationScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
        }
        // The pager gets the same resource-menu list as the tab bar, so a tab index and a page
        // position refer to the same menu.
        pagerAdapter = new MenuPagerAdapter(this.getSupportFragmentManager(), this, menuModel.getResourceMenus(this));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onDestroyAction() {
        // Returns the tab bar's check to the main page.
        tabHostBar.setCheck(tabHostBar.getMainPage());
    }

    public void selectPage(int position) {
        // 根据菜单的功能码更新tabbar并切换页面
        handleResult(((MenuEntity) menuModel.getResourceMenus(this).get(position)).functionCode);
        viewPager.setCurrentItem(position);
        tabHostBar.setCheck(position);
    }

    /**
     * true closes the menu: mask hidden, margin 0. false opens it: mask shown and content shifted
     * by -slideDistance, for example -720 px on a 1080 px screen, which matches the menu's width
     * of 1080 - 360.
     */
    void slideMenu(boolean fromLeft) {
        if (fromLeft) {
            // 恢复到主界面
            this.maskLayout.setOnTouchListener(new MenuTouchListener(this));
            this.maskLayout.setVisibility(View.GONE);
            contentParams.leftMargin = 0;
            contentLayout.setLayoutParams(contentParams);
        } else {
            // 拦截点击事件
            this.maskLayout.setOnTouchListener(new ContentTouchListener(this));
            this.maskLayout.setVisibility(View.VISIBLE);
            contentParams.leftMargin = -slideDistance;
            contentLayout.setLayoutParams(contentParams);// 页面从右边滑到左边
            // The login title is refreshed only when opening the menu while logged in.
            if (NetworkUtils.isLoggedIn(this)) {
                loginTitle.scheduleRefresh();
            }
        }
    }

    /**
     * The mask over the slid content takes its touches; a touch there closes the menu, as a tap on
     * the content does.
     */
    void setTouchSuspended(boolean suspended) {
        // Passing false does nothing, and a menu that is already closed is not slid again.
        if (suspended && contentParams.leftMargin != 0) {
            slideMenu(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.content:
            // contentParams is set in onPauseAction; before that a tap on the content does
            // nothing.
            if (contentParams != null) {
                if (contentParams.leftMargin != 0) {
                    slideMenu(true);
                }
            }
            break;
        case R.id.rightMenu:
            slideMenu(true);
            break;
        case R.id.loyout_menu:
            slideMenu(true);
            break;
        case R.id.icon_code:
            // Called before the login check, so it runs whether or not the scanner opens.
            PageRouter.getInstance().openDrawer(this, "扫二维码");
            if (StringUtils.isBlank(CommonApplication.getInstance().getSignature())) { // 没有登录过，去登录
                showLoginDialog();
            } else {
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            // Built once as indeterminate and not cancelable, with outside touches ignored; later
            // calls show the same dialog again.
            progressDialog = ProgressDialog.show(this, "", "", true, false);
            progressDialog.setCanceledOnTouchOutside(false);
            // Replaces the dialog's content with the custom progress layout after it is shown.
            progressDialog.setContentView(R.layout.progress);
            progressDialog.setOnKeyListener(new DialogKeyListener(this));
        }
        progressDialog.show();
    }

    public void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new CustomDialog(this, R.string.login_pro);
            loginDialog.setListener(new LoginDialogCallback(this));
        }
        loginDialog.show();
    }

    
    
    public void logout() {
        showProgressDialog();
        // 主界面处理退出
        loginTitle.showLoggedOut();
        // 停止长连接
        stopService(new Intent(MainActivity.this, ReceiveMsgService.class));
        ReceiveMsgService.isLoggedIn = true;
        // 调用退出接口
        new CheckRequest(this).execute(new LogoutCallback(this, this));
    }

    /**
     * 退出dialog
     */
    public void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new CustomDialog(this, R.string.loginout);
            logoutDialog.setListener(new MainPopupCallback(this));
        }
        logoutDialog.show();
    }

    public void launchNextPage() {
        Intent intent = null;
        // The preference key is spelt "singnature"; a blank value opens LoginActivity, and any
        // other value opens GestureActivity.
        String signature = PreferenceHelper.getInstance().getString(this, "singnature");
        if (StringUtils.isBlank(signature)) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this, GestureActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    protected void onResume() {
        // Runs before the login-state checks. The tab menus and tool menus are rebuilt on every
        // resume, so menu changes made elsewhere show up on return.
        startReceiveServiceIfNeeded();
        tabHostBar.setMenus(menuModel.getResourceMenus(this));
        tabHostBar.setiWorker(new MainTabListener(this));
        if (!NetworkUtils.isLoggedIn(this)) {
            loginTitle.showLoggedOut();
            CommonApplication.getInstance().reset();
        } else {
            loginTitle.showLoggedIn();
            // 右侧菜单打开时刷新
            if (this.maskLayout.getVisibility() == View.VISIBLE) {
                loginTitle.scheduleRefresh();
            }
        }
        menuAdapter.setMenus(menuModel.getToolMenus(this));
        super.onResume();
    }

    public void startReceiveServiceIfNeeded() {
        // The service starts only on a non-Wi-Fi connection that is available: on mobile data it
        // starts; on Wi-Fi or offline it does not.
        if (!NetworkUtils.isWifi(this) && NetworkUtils.isNetworkAvailable(this)) {
            Intent msgService = new Intent(this, ReceiveMsgService.class);
            startService(msgService);
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }
    
    /**
     * 当期那界面按返回键的方法
     */
    public void handleBackPress() {
        // Presses at t and t+800 ms exit; a second press at t+1500 shows the toast again and
        // restarts the one-second window.
        if (System.currentTimeMillis() - lastBackPressTime > 1000) {
            ToastUtils2.showToastRes(this, R.string.action_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            Logger.log("Socket:Stop ReceiveMsgService");
            stopService(new Intent(this, ReceiveMsgService.class));
            CommonApplication.getInstance().reset();
            // The message service is stopped and the app state reset before the default back
            // handling finishes the activity.
            super.onBackPressed();
        }
    }

    private void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UPDATE_VIEW");
        // Maximum priority affects only ordered broadcasts, letting this receiver run ahead of
        // others for "ACTION_UPDATE_VIEW".
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // With swiping disabled, a selected page is undone: from currentPage 1, a move to page 2
        // sets both the tab and the pager back to 1.
        if (viewPager.isScrollEnabled()) { //未禁用滑动。
            tabHostBar.setCheck(arg0);
            currentPage = arg0;
        } else {
            tabHostBar.setCheck(currentPage);
            viewPager.setCurrentItem(currentPage);
        }
    }

    private void registerTimeTick(BroadcastReceiver tickReceiver) {
        IntentFilter filter = new IntentFilter();
        // TIME_TICK is sent once a minute and can only be received by a receiver registered in
        // code, as here.
        filter.addAction("android.intent.action.TIME_TICK");
        registerReceiver(tickReceiver, filter);
    }

    @Override
    protected boolean isPageTracked() {
        return true;
    }
}
