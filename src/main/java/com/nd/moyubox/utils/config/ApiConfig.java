/*
 * Collects the client's shared network settings as static fields: connect and read timeouts,
 * dash-numbered statistic ids grouped by screen or feature, request and response key names,
 * interface numbers and a few fixed URLs. API_URL has no initializer; the static block chooses its
 * value when the class loads, so it is set before any caller can read it. appendImageDomain adds a
 * fixed domain query to a URL, and stripExtension cuts the extension off a string.
 */
package com.nd.moyubox.utils.config;

public class ApiConfig {
	
	/**
	 * Values are 15 * 1000 = 15000 and 30 * 1000 = 30000; neither is final, so any code can change
	 * them at runtime for every later reader.
	 */
	public static int CONNECT_TIMEOUT = 15 * 1000;
	public static int READ_TIMEOUT = 30 * 1000;
	/* 游戏区登录 */
	public static String STAT_1_0 = "1-0";
	/**
	 * This id and every statistic id up to the flower shop group are plain statics, not final, so
	 * they can be reassigned at runtime and are not inlined into callers; the groups from flower
	 * claiming onward are final constants.
	 */
	public static String STAT_1_1 = "1-1";
	public static String STAT_1_2 = "1-2";
	public static String STAT_1_3 = "1-3";
	public static String STAT_1_4 = "1-4";
	public static String STAT_1_5 = "1-5";

	/* 摇一个 */
	public static String STAT_2_1 = "2-1";
	public static String STAT_2_3 = "2-3";
	public static String STAT_2_2 = "2-2";
	public static String STAT_2_4 = "2-4";
	public static String STAT_2_5 = "2-5";
	public static String STAT_2_6 = "2-6";
	public static String STAT_2_7 = "2-7";
	public static String STAT_2_9 = "2-9";
	public static String STAT_2_10 = "2-10";
	public static String STAT_2_11 = "2-11";
	public static String STAT_2_13 = "2-13";

	/* 登录 */
	public static String STAT_3_1 = "3-1";
	public static String STAT_3_2 = "3-2";
	public static String STAT_3_3 = "3-3";
	public static String STAT_3_4 = "3-4";
	/**
	 * A three-part id; CMD_REMAINS further down holds the same string, so a value comparison
	 * cannot tell the two apart.
	 */
	public static String STAT_3_1_1 = "3-1-1";

	/* 队长举报 */
	public static String STAT_4_1 = "4-1";
	public static String STAT_4_2 = "4-2";
	public static String STAT_4_3 = "4-3";
	public static String STAT_4_4 = "4-4";
	public static String STAT_4_5 = "4-5";
	public static String STAT_4_6 = "4-6";
	public static String STAT_4_7 = "4-7";
	public static String STAT_4_8 = "4-8";
	public static String STAT_4_9 = "4-9";
	public static String STAT_4_10 = "4-10";
	public static String STAT_4_11 = "4-11";
	public static String STAT_4_12 = "4-12";

	/* 发现里面的摇一摇操作 */
	public static String STAT_5_1 = "5-1";
	public static String STAT_5_4 = "5-4";
	public static String STAT_5_5 = "5-5";
	public static String STAT_5_6 = "5-6";

	/* 互动消息里面的邀请开黑 */
	public static String STAT_6_1 = "6-1";

	/* 邀请开黑 */
	public static String STAT_7_1 = "7-1";
	public static String STAT_7_2 = "7-2";
	public static String STAT_7_3 = "7-3";
	public static String STAT_7_4 = "7-4";

	/* 队长招人 */
	public static String STAT_8_1 = "8-1";
	public static String STAT_8_2 = "8-2";
	public static String STAT_8_3 = "8-3";

	/* 发现高手 */
	public static String STAT_9_2 = "9-2";
	public static String STAT_9_3 = "9-3";
	public static String STAT_9_5 = "9-5";
	
	/* 每日下载 */
	public static String STAT_18_6 = "18-6";
	/**
	 * Group 18 is split: these two ids sit here, while 18-1 to 18-5 are declared further down
	 * under the daily red packet group.
	 */
	public static String STAT_18_7 = "18-7";
	
	
	/**
	 * 花朵商店界面
	 */
	public static String STAT_10_1 = "10-1";
	public static String STAT_10_2 = "10-2";
	public static String STAT_10_3 = "10-3";
	public static String STAT_10_4 = "10-4";
	public static String STAT_10_5 = "10-5";

	/**
	 * 领取花朵
	 */
	public static final String STAT_12_1 = "12-1";
	public static final String STAT_12_2 = "12-2";
	public static final String STAT_12_3 = "12-3";
	public static final String STAT_12_4 = "12-4";
	public static final String STAT_12_5 = "12-5";
	public static final String STAT_12_6 = "12-6";
	public static final String STAT_12_7 = "12-7";
	public static final String STAT_12_8 = "12-8";
	public static final String STAT_12_9 = "12-9";
	
	/**
	 * The same names with the same values 0 and 1 also exist in AppConstants, so either class's
	 * copy compares equal.
	 */
	public static final int VALUE_0 = 0;
	public static final int VALUE_1 = 1;

	/**
	 * 花朵记录
	 */
	public static final String STAT_13_1 = "13-1";
	public static final String STAT_13_2 = "13-2";
	public static final String STAT_13_3 = "13-3";
	public static final String STAT_13_4 = "13-4";
	public static final String STAT_13_5 = "13-5";
	public static final String STAT_13_6 = "13-6";
	public static final String STAT_13_8 = "13-8";

	/**
	 * 个人详情界面
	 */
	public static final String STAT_14_1 = "14-1";
	public static final String STAT_14_2 = "14-2";
	public static final String STAT_14_3 = "14-3";
	public static final String STAT_14_4 = "14-4";
	public static final String STAT_14_5 = "14-5";
	public static final String STAT_14_6 = "14-6";
	public static final String STAT_14_7 = "14-7";
	public static final String STAT_14_8 = "14-8";
	public static final String STAT_14_9 = "14-9";
	public static final String STAT_14_10 = "14-10";
	public static final String STAT_14_12 = "14-12";
	public static final String STAT_14_11 = "14-11";
	/**
	 * Holds the same string as STAT_14_12, so code comparing by value treats the two ids as one.
	 */
	public static final String STAT_14_12_B = "14-12";
	public static final String STAT_14_13 = "14-13";
	public static final String STAT_14_14 = "14-14";
	public static final String STAT_14_15 = "14-15";
	public static final String STAT_14_16 = "14-16";
	public static final String STAT_14_17 = "14-17";
	public static final String STAT_14_18 = "14-18";
	public static final String STAT_14_20 = "14-20";
	public static final String STAT_14_21 = "14-21";

	public static final int VALUE_5 = 5;
	public static final int VALUE_10 = 10;
	public static final int VALUE_15 = 15;
	public static final int VALUE_20 = 20;

	/**
	 * 言葉
	 */
	public static final String STAT_15_1 = "15-1";
	public static final String STAT_15_2 = "15-2";
	public static final String STAT_15_3 = "15-3";

	/**
	 * 个人设定页面
	 */
	public static final String STAT_11_1 = "11-1";
	/**
	 * Group 11 is split across two screens: 11-2 is declared separately under gift details, and no
	 * 11-3 appears.
	 */
	public static final String STAT_11_4 = "11-4";
	public static final String STAT_11_5 = "11-5";
	public static final String STAT_11_6 = "11-6";

	/**
	 * 礼物详情界面
	 */
	public static final String STAT_11_2 = "11-2";

	/**
	 * 手机锁屏
	 */
	public static final String STAT_16_0 = "16-0";
	public static final String STAT_16_1 = "16-1";
	public static final String STAT_16_2 = "16-2";
	public static final String STAT_16_3 = "16-3";
	public static final String STAT_16_4 = "16-4";
	public static final String STAT_16_5 = "16-5";
	public static final String STAT_16_15 = "16-15";
	public static final String STAT_16_16 = "16-16";
	public static final String STAT_16_17 = "16-17";

	/**
	 * 每日送花
	 */
	public static final String STAT_17_1 = "17-1";
	public static final String STAT_17_2 = "17-2";
	public static final String STAT_17_3 = "17-3";
	public static final String STAT_17_6 = "17-6";
	public static final String STAT_17_9 = "17-9";

	/**
	 * 每日红包
	 */
	public static final String STAT_18_1 = "18-1";
	public static final String STAT_18_2 = "18-2";
	public static final String STAT_18_3 = "18-3";
	public static final String STAT_18_4 = "18-4";
	public static final String STAT_18_5 = "18-5";

	/**
	 * 每日签到
	 */
	public static final String STAT_19_1 = "19-1";
	/**
	 * 花花侧边栏
	 */
	public static final String STAT_20_1 = "20-1";
	public static final String STAT_20_2 = "20-2";
	public static final String STAT_20_3 = "20-3";
	public static final String STAT_20_5 = "20-5";
	public static final String STAT_20_6 = "20-6";
	public static final String STAT_20_7 = "20-7";
	public static final String STAT_20_4 = "20-4";
	/** 新屏点击统计 */
	public static final String STAT_20_8 = "20-8";
	/** 新微信详情点击【复制】 */
	public static final String STAT_20_10 = "20-10";
	/** 新微信详情点击【下载微信】 */
	public static final String STAT_20_9 = "20-9";
	
	
	/**
	 * 花花商城
	 */
	public static final String STAT_21_1 = "21-1";
	
	/**
	 * Has a leading slash and no trailing one, so a file name joined to it needs its own
	 * separator.
	 */
	public final static String DOWNLOAD_DIR = "/Download";
	public static final String GAME_CARD_BUY_URL = "http://pay.example/myofficialwap/myofficialwap/gamecardbuy.html";
	public static final String WAP_BASE_URL = "http://wap.example/";

	/**
	 * Assigned only in the static block below; being non-final, it can still be replaced later at
	 * runtime.
	 */
	public static String API_URL;
	public static String API_URL_TEST = "GET * HTTP/1.1\r\nHost: ^\r\nUser-Agent: Robot\r\n\r\n";
	static {
		// With type fixed at 3, the switch always takes case 3 and API_URL becomes the admin
		// endpoint; setting type to 1 or 2 picks one of the other two URLs, and any other value
		// leaves API_URL null.
		int type = 3;
		switch (type) {
		case 1:
			API_URL = "http://192.168.19.215:8080/api.json";
			break;
		case 2:
			API_URL = "http://test.api.example/api.json";
			break;
		case 3:
			API_URL = "http://admin.api.example/api.json";
			break;
		}
	}

	/**
	 * Appends IMAGE_DOMAIN_QUERY verbatim, e.g. "a.png" becomes
	 * "a.png?domain=img3.images.example"; a null url becomes the text "null" followed by the
	 * query.
	 */
	public static String appendImageDomain(String url) {
		return url + IMAGE_DOMAIN_QUERY;
	}

	/** 现网图片域名 */
	static String IMAGE_DOMAIN_QUERY = "?domain=img3.images.example";

	/**
	 * ACTION_KEY and CHECKSUM_KEY are upper-case while the three keys below are lower-case; as
	 * plain strings, each matches only its exact case.
	 */
	public static final String ACTION_KEY = "ACTION";
	public static final String CHECKSUM_KEY = "CHECKSUM";

	public static final String CODE_KEY = "code";
	public static final String MSG_KEY = "msg";
	public static final String DATASETS_KEY = "datasets";

	/**
	 * Same name as AppConstants.SIGNATURE_KEY but a different string, so callers must import the
	 * class whose value they need.
	 */
	public static final String SIGNATURE_KEY = "SIGNATURE";
	
	/* 接口编号（按所属的接口组） */
	public static final String GAME_INFO = "1-5";
	/**
	 * Every interface number here, GAME_INFO just above included, equals one of the stat ids: 1-5,
	 * 2-4, 2-9, 4-6, 4-12, 8-3 and 3-1-1 all appear in the groups above.
	 */
	public static final String ROLE_LIST = "2-4";
	public static final String KEY_VALUE = "2-9";
	public static final String STAT_ID_PAGE = "4-6";
	public static final String ROLE_SEARCH = "4-12";
	public static final String ACK = "8-3";
	public static final String CMD_REMAINS = "3-1-1";

	public static final int VALUE_997 = 997;
	public static final int VALUE_MINUS_1 = -1;
	
	/**
	 * An instance method, unlike the rest of the class, so it needs an ApiConfig object. It
	 * returns everything before the last dot, e.g. "a.b.png" gives "a.b"; with no dot, lastIndexOf
	 * returns -1 and substring throws StringIndexOutOfBoundsException, and a null str throws
	 * NullPointerException.
	 */
	public String stripExtension(String str) {
	    return str.substring(0, str.lastIndexOf("."));
	  }

}
