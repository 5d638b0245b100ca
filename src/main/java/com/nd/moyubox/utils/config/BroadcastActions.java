/*
 * Holds the string names used as broadcast actions, extra keys and flags. Most upper-case
 * constants have text equal to their names, but MAIN_SLIDER_MENU's value is MIAN_SLIDER_MENU, so
 * any code matching it must use the constant rather than retype the name.
 */
package com.nd.moyubox.utils.config;

public class BroadcastActions {
	/**
	 * 更新视图
	 */
	public static final String ACTION_UPDATE_VIEW = "ACTION_UPDATE_VIEW";
	
	/**
	 * 广播方式：
	 * 		动作
	 */
	public static final String ACTION_MOYU_APP = "action_moyu_app";
	
	public static final String LEVEL = "LEVEL";
	public static final String INTENT_ZONE = "INTENT_ZONE";
	/**
	 * A single pipe character; if passed to String.split it must be quoted, because split reads
	 * its argument as a regular expression.
	 */
	public static final String SEPARATOR = "|";
    public static final String PARAMS = "PARAMS";

    //登录插件包名
    public static final String LOGIN_PACKAGE = "com.moyu.login";
    //主界面侧滑菜单
    public static final String MAIN_SLIDER_MENU = "MIAN_SLIDER_MENU";
    //主界面侧滑花
    public static final String MAIN_SLIDER_FLOWER = "MAIN_SLIDER_FLOWER";
    //互动测试专用
    public static final String CHAT_TEST = "CHAT_TEST";
    //聊天界面发消息成功后的界面操作
    public static final String CHAT_LAYOUT = "CHAT_LAYOUT";
    //聊天界面震动和收到消息在当前页面聊天的好有
    public static final String FRIEND_MESSAGE = "FRIEND_MESSAGE";
    //如果消息在插件内才重置
    public static final String FRIEND_MESSAGE_RESET_POSITION = "FRIEND_MESSAGE_RESET_POSITION";

    //好友列表
    public static final String FRIEND_LIST = "FRIEND_LIST";
    //刷新好友列表
    public static final String FRIEND_LIST_REFRESH = "FRIEND_LIST_REFRESH";
    //好友列表是否初始化过
    public static final String FRIEND_LIST_INIT = "FRIEND_LIST_INIT";

    //好友聊天组
    public static final String FRIEND_GROUP = "FRIEND_GROUP";

    public static final String FLOWER_NOTICE = "FLOWER_NOTICE";
    //花花首页详情
    public static final String FLOWER_DETAILS = "FLOWER_DETAILS";

    //修改游戏版本
    public static final String GAME_VERSION_CHANGE = "GAME_VERSION_CHANGE";
    
    public static final String IS_LOGIN = "IS_LOGIN";
}
