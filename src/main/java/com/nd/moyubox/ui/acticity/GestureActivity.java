/*
 * Runs the gesture-lock screen, which either unlocks with a pattern already saved for the current
 * ukey or, when none is saved or "reSetting" is passed, records a new pattern drawn twice. The
 * hooks need a fixed order: onResumeAction loads the saved pattern first, onPauseAction binds the
 * views and picks unlock or setup mode, and onDestroyAction fills the profile header.
 * verifyPattern is the centre: it saves the confirmed pattern, checks unlock attempts, and on
 * success calls startPageStatistics. That method restores the saved login, starts follow-up
 * requests, publishes cached friends and finishes the screen. Repeated wrong patterns,
 * lost-password and relogin all go through logoutUser, which closes the connection and hands off
 * to GestureSubmitCallback.
 */
package com.nd.moyubox.ui.acticity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.AppLoginGame;
import com.nd.moyubox.model.FriendChild;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.model.PersonalMsg;
import com.nd.moyubox.request.CheckRequest;
import com.nd.moyubox.request.CommandRequest14_15;
import com.nd.moyubox.request.EmptyRequestX;
import com.nd.moyubox.ui.widget.LockPatternView;
import com.nd.moyubox.ui.widget.LockPatternView.Cell;
import com.nd.moyubox.ui.widget.LockPatternView.OnPatternListener;
import com.nd.moyubox.ui.widget.RoundImageView;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.GestureStorage;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.database.dao.CacheDataOperations;
import com.nd.moyubox.utils.db.CacheDataDao;
import com.nd.moyubox.utils.database.model.CacheEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码界面
 *
 */
public class GestureActivity extends BaseActivity implements OnClickListener, OnPatternListener {

    /**
     * 说明修改手势密码
     */
    private boolean resetting;

    /**
     * 头像
     */
    private RoundImageView avatarView;
    /**
     * Avatar options show icon_public_daf while loading, for an empty URI and on failure, and
     * cache in memory and on disc; endPageStatistics uses them.
     */
    private DisplayImageOptions displayOptions;
    private TextView professionalText;
    private TextView areaText;

    private LockPatternView patternView;
    private ViewSwitcher switcher;
    private Button backButton;
    private TextView lostPwdText;
    private TextView reloginText;

    /**
     * Wrong unlock tries left before logout. Each mismatch in unlock mode decrements it, and
     * logout fires when it reaches -1, so the fifth wrong pattern logs out.
     */
    private int remainingAttempts = 4;

    /**
     * Either the saved pattern to compare against, or during setup the first drawing awaiting
     * confirmation; null means the next drawing is taken as the first of a new pattern.
     */
    private List<Cell> storedPattern;


    /**
     * Account key under which the pattern is saved and loaded, so each login keeps its own
     * pattern.
     */
    String ukey;

    private PreferenceHelper prefs;

    CacheDataOperations dataSource = new CacheDataDao();
    GestureStorage settingsManager = GestureStorage.getInstance();

    /**
     * When true, onDestroy keeps the network connection open; it is set on every path that hands
     * off to another screen instead of logging out.
     */
    private boolean leavingApp = false;

    // 当前手势界面状态
    private int state = STATE_INITIAL;
    /**
     * updatePatternState clears and re-enables the view in every state. INITIAL also drops
     * storedPattern, SAVED shows switcher child 1, and CONFIRM shows a "draw again" toast.
     */
    private static final int STATE_INITIAL = 1;
    private static final int STATE_MISMATCH = 2;
    private static final int STATE_SAVED = 3;
    private static final int STATE_CONFIRM = 4;
    private static final int STATE_TOO_SHORT = 5;

    // 是否设置过手势密码
    private boolean hasStoredPattern = false;

    /**
     * Taken from the "OpenMain" extra; after a successful unlock it makes startPageStatistics open
     * MainActivity before finishing.
     */
    private boolean openMain = false;
    /**
     * Taken from the "LockModel" extra. It makes the back key do nothing, keeps the connection
     * open in onDestroy, and lets startPageStatistics finish at once when a signature already
     * exists.
     */
    private boolean lockModel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that the views looked up later in
        // onPauseAction exist.
        setContentView(R.layout.activity_gesture);

        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_public_daf).showImageForEmptyUri(R.drawable.icon_public_daf).showImageOnFail(R.drawable.icon_public_daf).cacheInMemory().cacheOnDisc().build();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResumeAction() {
        // prefs and ukey must be set first: loadPattern needs ukey, and checkGestureCheck reads
        // prefs.
        prefs = PreferenceHelper.getInstance();
        ukey = CommonApplication.getInstance().getLoginGame().ukey;

        lockModel = this.getIntent().getBooleanExtra("LockModel", false);
        // A null result means no pattern is saved for this ukey, which puts the screen in two-step
        // setup mode.
        storedPattern = settingsManager.loadPattern(GestureActivity.this, ukey);
        if (storedPattern != null) {
            hasStoredPattern = true;
        } else {
            hasStoredPattern = false;
        }

        // The gesture_check handling only applies when a pattern exists, and it may finish the
        // screen before the user draws anything.
        if (hasStoredPattern) {
            checkGestureCheck();
        }

        openMain = this.getIntent().getBooleanExtra("OpenMain", false);

        // getExtras returns null when the intent carries no extras; in that case resetting keeps
        // its previous value.
        Bundle bData = getIntent().getExtras();
        if (bData != null) {
            resetting = bData.getBoolean("reSetting", false);
        }
        // In reset mode the loaded pattern is dropped, so the next two drawings define a new one.
        // The old saved value is only overwritten once the new pattern is confirmed.
        if (resetting) {
            hasStoredPattern = false;
            storedPattern = null;
        }


    }

    @Override
    public void onPauseAction() {
        // Binds the views and listeners; it reads hasStoredPattern, so it must run after
        // onResumeAction has loaded the pattern.
        avatarView = (RoundImageView) findViewById(R.id.image_ave);
        professionalText = (TextView) findViewById(R.id.tv_professional);
        areaText = (TextView) findViewById(R.id.tv_area);
        patternView = (LockPatternView) findViewById(R.id.lock_pattern);
        patternView.setOnPatternListener(this);
        switcher = (ViewSwitcher) findViewById(R.id.vs_switch);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        lostPwdText = (TextView) findViewById(R.id.tv_lostpwd);
        lostPwdText.setOnClickListener(this);
        reloginText = (TextView) findViewById(R.id.tv_relogin);
        reloginText.setOnClickListener(this);

        // Child 1 of the switcher is the unlock layout and child 0 the setup layout; the chosen
        // state also decides how updatePatternState resets the view.
        if (hasStoredPattern) {
            state = STATE_SAVED;
            switcher.setDisplayedChild(1);
        } else {
            state = STATE_INITIAL;
            switcher.setDisplayedChild(0);
        }
        updatePatternState();
    }

    @Override
    public void onDestroyAction() {
        // Fills the profile header, which relies on the views bound in onPauseAction.
        endPageStatistics();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Outside reset mode, back logs out. In reset mode, leavingApp is set first so that
            // leaving through onBackPressed keeps the connection open.
            case R.id.btn_back:
                if (!resetting) {
                    logoutUser(true, false);
                } else {
                    leavingApp = true;
                    onBackPressed();
                }
                break;
            case R.id.tv_lostpwd:
                // Online, a lost password logs out with the gesture-error flag set. Offline,
                // checkSocketConnection skips the request and goes straight to login.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    logoutUser(true, true);
                } else {
                    checkSocketConnection();
                }
                break;
            case R.id.tv_relogin:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    logoutUser(true, false);
                } else {
                    checkSocketConnection();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In lock mode the back key is swallowed (true is returned and nothing else happens).
        // Otherwise the same logout or back handling as the back button runs, and then the default
        // key handling.
        boolean flag = true;
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            flag = super.onKeyDown(keyCode, event);
        } else if (lockModel) {

        } else {
            if (!resetting) {
                logoutUser(true, false);
            } else {
                leavingApp = true;
                onBackPressed();
            }
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void updatePatternState() {
        switch (state) {
            case STATE_INITIAL:
                storedPattern = null;
                patternView.clearPattern();
                patternView.enableInput();
                break;
            case STATE_MISMATCH:
                patternView.clearPattern();
                patternView.enableInput();
                break;
            case STATE_SAVED:
                switcher.setDisplayedChild(1);
                patternView.clearPattern();
                patternView.enableInput();
                break;
            case STATE_CONFIRM:
                ToastUtils2.showToast(this, "请再次输入手势密码确认!");
                patternView.clearPattern();
                patternView.enableInput();
                break;
            case STATE_TOO_SHORT:
                patternView.clearPattern();
                patternView.enableInput();
                break;
            default:
                break;
        }
    }

    /**
     * 通知退出并跳转到登录界面
     */
    public void checkSocketConnection() {
        // Sends an "action_moyu_app" broadcast with LEVEL 2, then opens LoginActivity in a new
        // task and closes this screen without any server request.
        Intent intent = new Intent();
        intent.setAction("action_moyu_app");
        intent.putExtra("LEVEL", 2);
        sendBroadcast(intent);

        Intent intenting = new Intent(GestureActivity.this, LoginActivity.class);
        intenting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intenting);
        GestureActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The connection is closed only when the screen is torn down without a hand-off
        // (leavingApp false) and outside lock mode.
        if (!leavingApp && !lockModel) {
            NetworkUtils.closeConnection(this);
        }

        // Both refresh broadcasts are sent on every destroy, one before and one after
        // super.onDestroy.
        Intent intent = new Intent();
        intent.setAction("ACTION_UPDATE_VIEW");
        intent.putExtra("INTENT_ZONE", "IS_LOGIN");
        sendBroadcast(intent);
        super.onDestroy();

        intent = new Intent();
        intent.setAction("com.moyu.login");
        sendBroadcast(intent);
    }

    /**
     * Shows a blocking progress dialog, closes the connection, then lets GestureSubmitCallback act
     * on both flags once CheckRequest completes; every shown caller passes isLogout as true.
     */
    public void logoutUser(boolean isLogout, final boolean isGestureError) {
        showProgress();
        NetworkUtils.closeConnection(this);
        new CheckRequest(this).execute(new GestureSubmitCallback(this, this, isGestureError, isLogout));
    }

    ProgressDialog progressDialog;

    public void showProgress() {
        // The dialog is created once and reused. It cannot be cancelled, and its key listener
        // consumes the back key, so the user cannot dismiss it while the request runs.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", "", true, false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(R.layout.progress);
            progressDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                    if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        progressDialog.show();
    }

    public void startPageStatistics() {
        try {
            // Restores the login saved as JSON under "singnature"; a null parse result shows a
            // retry toast and leaves the screen open.
            String singnature = prefs.getString(this, "singnature");
            AppLoginGame loginGame = (AppLoginGame) JsonUtils.fromJson(singnature, AppLoginGame.class);

            // In lock mode with a signature already held by the application, nothing needs
            // restoring, so the screen just closes.
            if (lockModel && !StringUtils.isBlank(CommonApplication.getInstance().getSignature())) {
                finish();
                return;
            }

            if (loginGame != null) {
                CommonApplication.getInstance().loginGame = loginGame;

                // The push alias is the ukey with dashes turned into underscores, e.g. "a-b-c"
                // becomes "a_b_c".
                cn.jpush.android.api.JPushInterface.setAlias(GestureActivity.this, loginGame.ukey.replace("-", "_"), new GesturePushCallback(this));

                new CommandRequest14_15(this).execute(new GestureNumCallback(this, this));

                try {
                    dataSource.getList(this, CommonApplication.getInstance().getPersonalMsg(this).ukey, "Friends");

                } catch (Exception e) {
                    e.getStackTrace();
                }
                // The first cached "Friends" entry is parsed into groups. Every group count and
                // every child isOnLine flag are zeroed before the list is published, so the cached
                // list starts with nobody shown online.
                List<CacheEntry> list = dataSource.getList(this, CommonApplication.getInstance().getPersonalMsg(this).ukey, "Friends");
                if (list != null && list.size() > 0) {
                    String patch = list.get(0).data;
                    List<FriendGroup> friendGroups = JsonUtils.fromJson(patch, new FriendGroupListToken(this).getType());
                    for (FriendGroup friendGroup : friendGroups) {
                        friendGroup.currentOnlineCount = 0;
                        List<FriendChild> friendChildren = friendGroup.list;
                        for (FriendChild friendChild : friendChildren) {
                            friendChild.isOnLine = 0;
                        }
                    }
                    CommonApplication.getInstance().friendGroups = friendGroups;
                }

                new EmptyRequestX(this).execute(new GestureFriendsCallback(this, this));

                // Set before finish so that onDestroy leaves the connection open for the restored
                // session.
                leavingApp = true;

                if (openMain) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }

                finish();
            } else {
                ToastUtils2.showToastRes(this, R.string.login_error_retry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void endPageStatistics() {
        PersonalMsg personalMsg = CommonApplication.getInstance().getPersonalMsg(this);
        // With no personal data or a blank avatar, the header is left unfilled and the screen
        // stays open.
        if (personalMsg == null || StringUtils.isBlank(personalMsg.avtar)) {
            return;
        }
        CommonApplication.getInstance().setPersonalMsg(personalMsg);
        // Area and server are joined with no separator, e.g. area 3 and server "S1" show as "3S1".
        areaText.setText(String.valueOf(personalMsg.area) + personalMsg.server);
        professionalText.setText(AppLoadingLoader.getProfessionName(personalMsg.profession));

        if (CommonApplication.getInstance().getAppLoading() != null && !StringUtils.isBlank(CommonApplication.getInstance().getAppLoading().staticurl)) {
            // The avatar URL is staticurl with the avtar path appended. Without a staticurl,
            // profile data is treated as broken and the screen closes.
            ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl + personalMsg.avtar, avatarView, displayOptions);
        } else {
            ToastUtils2.showToast(this, "个人信息异常");
            finish();
            return;
        }

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void registerMoyuReceiver() {

    }

    /**
     * 检查手势锁通过后，后续跳转
     */
    private boolean gestureCheck = false;
    private String gestureTarget;

    private void checkGestureCheck() {
        // Gesture-check mode means another screen asked for a gesture check before opening the
        // class named in "gesture_check_target".
        gestureCheck = getIntent().getBooleanExtra("gesture_check", false);
        if (gestureCheck) {
            gestureTarget = getIntent().getStringExtra("gesture_check_target");
            // A blank target finishes the screen and skips the switch check.
            if (StringUtils.isBlank(gestureTarget)) {
                ToastUtils2.showToast(this, "程序验证错误,请重试!");
                finish();
                return;
            }

		/* 判断手势密码开关 */
            boolean gestureModelOn = prefs.getBoolean(this, "gesture_model");
            if (!gestureModelOn) {
                launchTarget();
                finish();
            }

        }
    }

    /**
     * The target is a class name loaded by reflection; the screen always finishes, even if the
     * class is not found, and leaves the connection open.
     */
    private void launchTarget() {
        leavingApp = true;
        try {
            // The extra must be a fully qualified class name, because Class.forName resolves it at
            // runtime.
            Class<?> afterClass = Class.forName(gestureTarget);
            Intent intent = new Intent(this, afterClass);
            startActivityWithAnim(intent);
        } catch (ClassNotFoundException e) {
            ToastUtils2.showToast(this, "程序出现异常请联系管理员!");
        } finally {
            finish();
        }
    }

    @Override
    public void onPatternStart(List<Cell> pattern) {

    }

    @Override
    public void verifyPattern(List<Cell> pattern) {
        // A drawing of fewer than 4 cells, e.g. 3, is rejected and does not touch storedPattern or
        // remainingAttempts, in setup and unlock mode alike.
        if (pattern.size() < 4) {
            Toast.makeText(GestureActivity.this, R.string.lockpattern_recording_incorrect_too_short, Toast.LENGTH_LONG).show();
            state = STATE_TOO_SHORT;
            updatePatternState();
        } else {
            if (storedPattern == null) {
                // The first drawing is copied into a new list so it is kept apart from the list
                // passed in, and the state moves to confirmation.
                storedPattern = new ArrayList<Cell>(pattern);
                state = STATE_CONFIRM;
                updatePatternState();
            } else {
                // List equality compares cells position by position, so the same cells drawn in a
                // different order do not match.
                if (storedPattern.equals(pattern)) {
                    // 如果已经设置过密码
                    if (hasStoredPattern) {
                        // 判断是否是手势后续验证
                        if (gestureCheck) {
                            // Offline, startPageStatistics restores the session from preferences
                            // before the target opens; online, only the target opens.
                            if (!NetworkUtils.isNetworkAvailable(this)) {
                                startPageStatistics();
                            }
                            launchTarget();
                        } else
                            startPageStatistics();
                    } else {
                        hasStoredPattern = true;
                        // The pattern is serialized to a string and saved under ukey;
                        // hasStoredPattern is set first so later matches count as unlocks.
                        settingsManager.saveValue(GestureActivity.this, ukey, LockPatternView.patternToString(storedPattern));
                        state = STATE_SAVED;
                        updatePatternState();
                        // With the gesture set the login is complete: the next start only asks
                        // for the gesture.
                        prefs.putBoolean(this, "isNeedLogin", false);
                        startPageStatistics();
                    }
                } else {
                    // 判断是否已经设置过密码的锁定，排除修改密码的时候
                    if (hasStoredPattern) {
                        if (remainingAttempts > 0) {
                            ToastUtils2.showToast(this, "手势密码错误,您还有" + remainingAttempts + "次机会！");
                        } else {
                            ToastUtils2.showToast(this, "密码错误,请重新登陆");
                        }
                        // Trace from 4: wrong tries one to four show 4, 3, 2 and 1 chances left.
                        // The fifth shows the relogin toast, the count drops to -1 and logoutUser
                        // runs with the gesture-error flag.
                        remainingAttempts--;
                        if (remainingAttempts == -1) {
                            logoutUser(true, true);
                        } else {
                            // STATE_TOO_SHORT is reused here only to clear and re-enable the view
                            // for another try.
                            state = STATE_TOO_SHORT;
                            updatePatternState();
                        }
                    } else {
                        // During setup a confirmation mismatch keeps the first drawing, so the
                        // next drawing is compared against it again.
                        ToastUtils2.showToastRes(this, R.string.passwordNotsame);
                        state = STATE_MISMATCH;
                        updatePatternState();
                    }
                }
            }
        }
    }

    private List<Cell> loadSavedPattern() {
        // Reads the serialized pattern stored under ukey in preferences; an empty stored value
        // gives null.
        String pattern = prefs.getString(GestureActivity.this, ukey);
        return "".equals(pattern) ? null : LockPatternView.stringToPattern(pattern);
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }
}
