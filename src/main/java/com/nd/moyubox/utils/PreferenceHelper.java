package com.nd.moyubox.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * <b>功能：</b>偏好配置帮助类 <br/>
 */
public class PreferenceHelper {

    private static PreferenceHelper instance = new PreferenceHelper();

    // 存听登录验证后的Token SID
    public static final String KEY_TOKEN_SID = "tokenSID";
    public static final String KEY_SESSION_SID = "sessionSID";
    public static final String KEY_ACCOUNT_UID = "accountUid";
    public static final String defaultPrefsName = "";
    public static final String emptyValue = "";
    public static final String KEY_BASE_URL = "baseUrl";
    public static final String KEY_LAST_CATEGORY = "lastCategory";
    public static final String KEY_GUIDE_USED = "guideUsed";

    public static final boolean enabledFlag = false;

    /**
     * 最新的聊天信息ID
     */
    public static final String KEY_CHAT_MAX_ID = "CHAT_MAX_ID";

    /**
     * <b>功能：</b>获取实例 <br>
     * <b>用法：</b>
     * @return 当前实例
     */
    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public String getString(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(defaultPrefsName,
                Context.MODE_PRIVATE);
        return preferences.getString(key, emptyValue);
    }

    /**
     * <b>功能：</b>从配置文件中读取配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param defaultValue 默认值
     * @param prefsFileName 配置文件名
     * @return 值
     */
    public String getStringFromPrefs(Context context, String key,
                                     String defaultValue, String prefsFileName) {
        SharedPreferences preferences = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    /**
     * <b>功能：</b>从配置文件中读取配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param defaultValue 默认值
     * @return 值
     */
    public String getStringOrDefault(Context context, String key,
                                     String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(defaultPrefsName,
                Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    public int getInt(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(defaultPrefsName,
                Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

    /**
     * <b>功能：</b>从配置文件中读取配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param defaultValue 默认值
     * @return 值
     */
    public int getIntOrDefault(Context context, String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(defaultPrefsName,
                Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    /**
     * <b>功能：</b>从配置文件中读取配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param defaultValue 默认值
     * @param prefsFileName 配置文件名
     * @return 值
     */
    public int getIntFromPrefs(Context context, String key, int defaultValue,
                               String prefsFileName) {
        SharedPreferences preferences = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(defaultPrefsName,
                Context.MODE_PRIVATE);
        return preferences.getLong(key, 0);
    }

    /**
     * <b>功能：</b>从配置文件中读取配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param defaultValue 默认值
     * @return 值
     */
    public long getLongOrDefault(Context context, String key,
                                 long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(defaultPrefsName,
                Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    /**
     * <b>功能：</b>从配置文件中读取配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param defaultValue 默认值
     * @param prefsFileName 配置文件名
     * @return 值
     */
    public long getLongFromPrefs(Context context, String key, long defaultValue,
                                 String prefsFileName) {
        SharedPreferences preferences = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    public boolean getBoolean(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(defaultPrefsName,
                Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    /**
     * <b>功能：</b>从配置文件中读取配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param defaultValue 默认值
     * @return 值
     */
    public boolean getBooleanOrDefault(Context context, String key,
                                       boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(defaultPrefsName,
                Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * <b>功能：</b>从配置文件中读取配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param defaultValue 默认值
     * @param prefsFileName 配置文件名
     * @return 值
     */
    public boolean getBooleanFromPrefs(Context context, String key,
                                       boolean defaultValue, String prefsFileName) {
        SharedPreferences preferences = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * <b>功能：</b>往配置文件中写入配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param value 值
     */
    public void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(defaultPrefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * <b>功能：</b>往配置文件中写入配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param value 值
     * @param prefsFileName 配置文件名
     */
    public void putStringToPrefs(Context context, String key, String value,
                                 String prefsFileName) {
        SharedPreferences preferences = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * <b>功能：</b>往配置文件中写入配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param value 值
     */
    public void putInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(defaultPrefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * <b>功能：</b>往配置文件中写入配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param value 值
     * @param prefsFileName 配置文件名
     */
    public void putIntToPrefs(Context context, String key, int value,
                              String prefsFileName) {
        SharedPreferences preferences = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * <b>功能：</b>往配置文件中写入配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param value 值
     */
    public void putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(defaultPrefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * <b>功能：</b>往配置文件中写入配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param value 值
     * @param prefsFileName 配置文件名
     */
    public void putLongToPrefs(Context context, String key, long value,
                               String prefsFileName) {
        SharedPreferences preferences = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * <b>功能：</b>往配置文件中写入配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param value 值
     */
    public void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(defaultPrefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * <b>功能：</b>往配置文件中写入配置信息 <br>
     * <b>用法：</b>
     * @param context 上下文
     * @param key 键
     * @param value 值
     * @param prefsFileName 配置文件名
     */
    public void putBooleanToPrefs(Context context, String key, boolean value,
                                  String prefsFileName) {
        SharedPreferences preferences = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


}
