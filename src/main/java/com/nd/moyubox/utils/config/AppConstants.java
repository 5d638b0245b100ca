/*
 * Gathers app-wide constants in one holder: server error codes, intent and preference key names,
 * small numeric codes for types, indexes and modes, file suffixes, a colour palette and a few
 * URLs. COLOR_PALETTE is the only field that runs code, calling Color.parseColor while the class
 * initialises.
 */
package com.nd.moyubox.utils.config;

import android.graphics.Color;

public class AppConstants {
	
	
	//错误吗7
	//VIP购买失败
	public static final int CODE_8054 = 8054;
	//VIP账号不足
	public static final int CODE_8055 = 8055;
	//VIP账号不存在
	public static final int CODE_8056 = 8056;
	//vip会员已经过期无法执行相关操作
	public static final int CODE_5701 = 5701;
    
	public static final String ACTION_CHAT_DETAIL_OPT_KEY = "ACTION_CHAT_DETAIL_OPT_KEY";
	public static final String ACTION_CHAT_DETAIL_CONTENT_KEY = "ACTION_CHAT_DETAIL_CONTENT_KEY";
	/**
	 * VALUE_0 and VALUE_1 also exist in ApiConfig with the same values.
	 */
	public static final int VALUE_0 = 0;
	public static final int VALUE_1 = 1;
	public static final int VALUE_2 = 2;
	public static final int VALUE_3 = 3;
	public static final int VALUE_31 = 31;
    public static final int VALUE_101 = 101;
    public static final int VALUE_100 = 100;
    public final static String FLOWER_ZONE_ID = "flower-0";

	public static final int VALUE_10 = 10;
	public static final int VALUE_11 = 11;
	public static final int VALUE_12 = 12;
	public static final int VALUE_13 = 13;
	public static final int VALUE_14 = 14;
	public static final int VALUE_15 = 15;
	public static final int VALUE_16 = 16;
	public static final int VALUE_17 = 17;
	public static final int VALUE_18 = 18;

	/**
	 * TYPE_0 to TYPE_2 and TYPE_10 repeat the values of VALUE_0 to VALUE_2 and VALUE_10, so an int
	 * comparison cannot tell which set a value came from.
	 */
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_10 = 10;
	
	
	public static final String RECEIVE_CHAT_MSG = "RECEIVE_CHAT_MSG";
	public static final String RECEIVE_FRIEND_MSG = "RECEIVE_FRIEND_MSG";
	public static final String RECEIVE_TYPE = "RECEIVE_TYPE";
	public static final int RECEIVE_TYPE_0 = 0;
	public static final int RECEIVE_TYPE_1 = 1;
	public static final int RECEIVE_TYPE_2 = 2;
	public static final int RECEIVE_TYPE_3 = 3;
	
	
	public static final String WEB_DISPLAY_URI = "moyubox://webdisplay";
	
	public static final String  URL_KEY = "url";
	/**
	 * This is the text "true", not a boolean; equals matches only this exact lower-case spelling.
	 */
	public static final String TRUE_VALUE = "true";
	public static final String IS_NEED_LOGIN = "isNeedLogin";
	
	public static final String GESTURE_PASSWORD = "GesturePassword";
	
	//把MD5密钥存在客户端
	public static final String SIGNATURE_KEY = "singnature";
	public static final String GAME_INFO = "gameinfo";
	public static final String PERSONAL_MSG = "personalMsg";
	public static final String GROUP_ID = "groupId";
	public static final String GROUP_OP_TYPE = "groupOptype";
	//screenlight
	public static final String SCREEN_LIGHT = "screenlight";
	
	//进入设定界面表情指定
	public static final String LOCK_MODEL = "LockModel";
	public static final String UKEY = "ukey";
	public static final String OPEN_MAIN = "OpenMain";
	
	//官方界面带过来设定黑屏
	public static final String NATIVE_FLAG = "nativeFlag";
	
	//重置
	public static final String RE_SETTING = "reSetting";
	
	//手机锁屏
	public static final String GESTURE_CHECK = "gesture_check";
	public static final String GESTURE_CHECK_TARGET = "gesture_check_target";
	/**
	 * OPTION values jump from 0 to 3, so 1 and 2 have no named option.
	 */
	public static final int OPTION_0 = 0;
	public static final int OPTION_3 = 3;
	public static final int OPTION_4 = 4;
	public static final int OPTION_5 = 5;
	public static final int INDEX_0 = 0;
	public static final int INDEX_1 = 1;
	public static final int INDEX_2 = 2;
	public static final int INDEX_3 = 3;
	public static final int INDEX_4 = 4;
	
	/**
	 * Both suffixes include the leading dot, so they attach directly to a bare name: "voice" plus
	 * AMR_SUFFIX gives "voice.amr".
	 */
	public final static String PNG_SUFFIX = ".png";
	public final static String AMR_SUFFIX = ".amr";
	
	
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;
	public static final int KIND_5 = 5;
	public static final int POSITION_0 = 0;
	public static final int POSITION_1 = 1;
	public static final int POSITION_2 = 2;
	public static final int POSITION_3 = 3;
	public static final int POSITION_4 = 4;
	public static final int POSITION_5 = 5;
	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	/**
	 * Eight colours built once when the class loads; index 0 is #ffffff and index 7 is #333333,
	 * and parseColor turns these six-digit forms into fully opaque ARGB ints. The field is not
	 * final, so any code can replace the array or change its entries for every reader.
	 */
	public static int[] COLOR_PALETTE = {
			Color.parseColor("#ffffff"),
		    Color.parseColor("#e82020"),
		    Color.parseColor("#ff640f"),
		    Color.parseColor("#ffbe0e"),
		    Color.parseColor("#81d103"),
		    Color.parseColor("#1baaed"),
		    Color.parseColor("#ac55fd"),
		    Color.parseColor("#333333")
		};
	/**
	 * Same text as Android's ConnectivityManager.CONNECTIVITY_ACTION broadcast action.
	 */
	public final static String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	public final static String MOYU_BOX = "moyu_box";
	public static final int FLAG_1 = 1;
	public static final int STATUS_0 = 0;
	public static final int STATUS_1 = 1;
	
	public static final String PARAMS_KEY = "params";
	/**
	 * CODE_998 and CODE_999 share their values with CODE_998_B and CODE_999_B below, and CODE_997
	 * shares its value with ApiConfig.VALUE_997.
	 */
	public static final int CODE_998 = 998;
	public static final int CODE_999 = 999;
	public static final int CODE_997 = 997;
	
	
	public static final String GAME_ID = "gameId";
	public static final String GESTURE_SWITCH = "gesture_switch";
	public static final String GESTURE_MODEL = "gesture_model";
	public static final String PLUGIN_VERSION = "plugin_version";
	/**
	 * Non-final and true by default, so any code can switch it at runtime.
	 */
	public static boolean DEBUG_ENABLED = true;
	public final static String PREFIX = "ND_MOYU_BOX_";
	
	/**
	 * No trailing slash, so a path appended to it must start with one.
	 */
	public static final String HOST_URL = "http://3g.portal.example";
	// * 代表占位符
	public static String DB_NAME_PATTERN = "MOYU-" + "*.db";
    	
	// webview加载时返回403
	public final static int HTTP_OK = 200;
    /**
     * Fixed English texts; equals matches them exactly and case-sensitively.
     */
    public final static String FORBIDDEN_MSG = "Forbidden";
    public final static String CHANNEL_DELETED_MSG = "Channel deleted";
    
    // 空间升级一个错误码
    public static final int CODE_999_B = 999;
    /**
     * These duplicate CODE_998 and CODE_999 above, so one switch cannot list both names as
     * separate cases, because the labels would collide.
     */
    public static final int CODE_998_B = 998;
    
    public static final int CODE_0 = 0;
    //花的错误码
    //未查到此编码的花种
    public static final int CODE_8041 = 8041;
    //未激活魅力花，无法赠送/收花
    public static final int CODE_8042 = 8042;
    //未拥有此花/已经收完此花
    public static final int CODE_8043 = 8043;
    //花数量不足
    public static final int CODE_8044 = 8044;
    //user不存在
    public static final int CODE_8045 = 8045;
    //已赠送此花
    public static final int CODE_8046 = 8046;
    //赠送返回异常
    public static final int CODE_8047 = 8047;
    //不支持个性化
    public static final int CODE_8048 = 8048;
    //目前不接受花的请求
    public static final int CODE_8057 = 8057;
	//趣无劳动购买失败
    public static final int CODE_8049 = 8049;
    //趣无劳动账号不足
    public static final int CODE_8050 = 8050;
    //趣无强动账号不存在
    public static final int CODE_8051 = 8051;
	//试用VIP成功
    public static final int CODE_8052 = 8052;
    //已经试用过VIP
    public static final int CODE_8053 = 8053;
}
