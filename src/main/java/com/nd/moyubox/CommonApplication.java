/*
 * Application subclass that exposes itself through a static instance and holds the session's
 * shared state: login and signature data, the user's profile, friend groups, the group list and
 * other models. The login and profile getters fall back to JSON saved in preferences and keep what
 * they parse. onCreate installs the crash handler, resets that state and sets up the image
 * loader's disk cache. logout and reset clear the state again, and reset also moves the image
 * cache to a temporary folder.
 */
package com.nd.moyubox;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nd.moyubox.model.AppLoading;
import com.nd.moyubox.model.AppLoginGame;
import com.nd.moyubox.model.BBSItempublishPrexMsg;
import com.nd.moyubox.model.FlowerDetailsModel;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.model.GroupItem;
import com.nd.moyubox.model.PersonalMsg;
import com.nd.moyubox.model.WeiboListInfo;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static CommonApplication instance;

    private CrashHandler crashHandler ;

    public AppLoginGame loginGame = null;

    // 帖子发表需要的msg
    public BBSItempublishPrexMsg publishMsg = null;

    // 用户自己的信息
    public PersonalMsg personalMsg = null;

    // 好友分组列表
    public List<FriendGroup> friendGroups;

    // 群列表
    public ArrayList<GroupItem> groupItems = new ArrayList<GroupItem>();

    public FlowerDetailsModel flowerDetails;

    // weibo
    public WeiboListInfo weiboList = new WeiboListInfo();

    public int state = 0;

    // 消息
    public String message = "";

    public int selectedIndex = -1;

    public int retryCount = 0;

    public int mode = 0;

    private AppLoading appLoading;

    /**
     * Prefers the in-memory signature. Otherwise it parses the JSON stored under "singnature" and
     * replaces loginGame with the result. It returns an empty string when nothing is stored.
     */
    public String getSignature() {
        if (loginGame != null && !StringUtils.isBlank(loginGame.signature)) {
            return loginGame.signature;
        }

        String signature = "";
        String value = PreferenceHelper.getInstance().getString(this, "singnature");
        if (StringUtils.isBlank(value)) {
            return signature;
        }

        loginGame = (AppLoginGame) JsonUtils.fromJson(value, AppLoginGame.class);
        signature = loginGame.signature;
        return signature;
    }

    /**
     * Once setAppLoading has stored a value, that value is returned. Until then, each call asks
     * AppLoadingLoader again and keeps nothing.
     */
    public AppLoading getAppLoading() {
         if (appLoading == null) {
            return AppLoadingLoader.load(getBaseContext());
         }
         return appLoading;
    }

    /**
     * Reloads from the "personalMsg" preference when the in-memory object is null or has a blank
     * ukey. A blank stored value gives a new empty PersonalMsg, which is kept.
     */
    public PersonalMsg getPersonalMsg(Context context) {
        if (personalMsg == null || StringUtils.isBlank(personalMsg.ukey)) {
            String psMsg = PreferenceHelper.getInstance().getString(context, "personalMsg");
            if (StringUtils.isBlank(psMsg)) {
                personalMsg = new PersonalMsg();
            } else {
                personalMsg = (PersonalMsg) JsonUtils.fromJson(psMsg, PersonalMsg.class);
            }
        }

        return personalMsg;
    }

    /**
     * Auto-login holds while the stored "isNeedLogin" flag is off: a login clears it, a logout
     * sets it again.
     */
    public boolean getIsAutoLogin(Context context) {
        // With no stored flag the default of true applies, so a first run reports false.
        return !PreferenceHelper.getInstance().getBooleanOrDefault(context, "isNeedLogin", true);
    }

    public void setPersonalMsg(PersonalMsg personalMsg) {
        this.personalMsg = personalMsg;
    }

    private void setupDefaults() {
    }

    public void setAppLoading(AppLoading appLoading) {
         if (appLoading == null) {
             this.appLoading = new AppLoading();
         }
         this.appLoading = appLoading;
    }

    /**
     * Re-reads the "singnature" JSON when loginGame is null or its host is blank. If nothing is
     * stored, it returns a fresh AppLoginGame without assigning it, so the field stays as it was.
     */
    public AppLoginGame getLoginGame() {
        if (loginGame == null || StringUtils.isBlank(loginGame.host)) {
            String loginGameMsg = PreferenceHelper.getInstance().getString(this, "singnature");
            if (StringUtils.isBlank(loginGameMsg)) {
                return new AppLoginGame();
            }
            loginGame = (AppLoginGame) JsonUtils.fromJson(loginGameMsg, AppLoginGame.class);
        }

        return loginGame;
    }

    public void setLoginGame(AppLoginGame game) {
        this.loginGame = game;
    }

    public BBSItempublishPrexMsg getPublishMsg() {
        return publishMsg;
    }

    public void setPublishMsg( BBSItempublishPrexMsg prexMsg) {
        this.publishMsg = prexMsg;
    }

    public List<FriendGroup> getFriendGroups() {
        return friendGroups;
    }

    public void setFriendGroups(List<FriendGroup> friendGroups) {
        this.friendGroups = friendGroups;
    }

    public ArrayList<GroupItem> getGroupItems() {
        return groupItems;
    }

    public void setGroupItems(ArrayList<GroupItem> groupItems ) {
        this.groupItems = groupItems;
    }

    /**
     * Created on first use, so callers never get null.
     */
    public FlowerDetailsModel getFlowerDetails() {
        if (flowerDetails == null) {
            flowerDetails = new FlowerDetailsModel();
        }
        return flowerDetails;
    }

    public static CommonApplication getInstance() {

        return instance;
    }

    // 建立缓存
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initCrashHandler, which hands instance to the handler as its context.
        this.instance = this;
        initCrashHandler();
        setupDefaults();

        // resetState has just replaced personalMsg with a new PersonalMsg, so the cache folder
        // name is "image" plus that new object's account.
        resetState();

        initImageCache(com.nd.moyubox.utils.FileUtils.getCacheFolder(getApplicationContext(), "image" + personalMsg.account).getPath());
    }

    public void initCrashHandler() {
        crashHandler = new CrashHandler(instance);
        // Uncaught exceptions on any thread now reach the handler, which saves a log and kills the
        // process.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /**
     * Sends any crash logs saved earlier; does nothing before initCrashHandler has run.
     */
    public void uploadCrashLogs() {
        if(crashHandler != null ) {
            crashHandler.uploadLogs();
        }
    }

    /**
     * Swaps in fresh login, publish, profile, flower and weibo models. friendGroups is emptied in
     * place, so lists already handed out also appear empty. groupItems is left untouched here.
     */
    public void resetState() {
        loginGame = new AppLoginGame();
        publishMsg = new BBSItempublishPrexMsg();
        personalMsg = new PersonalMsg();
        flowerDetails = new FlowerDetailsModel();
        if (friendGroups != null ) {
            friendGroups.clear();
        } else {
            friendGroups = new ArrayList<FriendGroup>();
        }

        weiboList = new WeiboListInfo();
    }

    // 初始化 imageLoader
    public void initImageCache(String filePath) {
        // The folder is not created here. The disk cache receives it as given, with thread
        // priority 3, and only one decoded size per image is kept in the memory cache.
        File cacheDir = new File(filePath);

        // Plain dir/md5(url) files, which GifCacheRunnable reads; UIL 1.9.5 offers no size cap for them.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCache(new UnlimitedDiskCache(cacheDir, null, new Md5FileNameGenerator())).build();

        // ImageLoader is a process-wide singleton that keeps its first configuration until destroy
        // is called, as clearCaches does.
        ImageLoader.getInstance().init(config);

    }

    /**
     * Setting isNeedLogin makes getIsAutoLogin return false. NEW_TASK is required because the
     * activity is started from the application context rather than from an activity.
     */
    public void logout() {
        resetState();
        PreferenceHelper.getInstance().putBoolean(getBaseContext(), "isNeedLogin", true);
        Intent login = new Intent(getBaseContext(), LoginActivity.class);
        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(login);

    }

    public void setMessage(String message) {
        // A null message is stored as an empty string, so the field never holds null.
        if (message == null) {
            this.message = "";
        } else {
            this.message = message;
        }
    }
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
    /**
     * Resets the models, then clears the caches.
     */
    public void reset() {
        this.resetState();
        this.clearCaches();
    }

    public void clearCaches() {
        // Destroy comes first so the next init takes effect. The new cache sits in image/temp
        // under the app's cache directory, not in the per-account folder.
        ImageLoader.getInstance().destroy();
        initImageCache(new File(getCacheDir(), "image/temp").getPath());
        this.personalMsg.reset();
        // Cleared in place, so holders of the same list see it empty.
        this.groupItems.clear();
    }

    public void initImageCacheDefault() {
        // Same folder rule as onCreate, applied to the account personalMsg holds now.
        initImageCache(FileUtils.getCacheFolder(getApplicationContext(), "image" + personalMsg.account).getPath());
    }

}
