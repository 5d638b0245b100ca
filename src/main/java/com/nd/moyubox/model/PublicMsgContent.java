package com.nd.moyubox.model;

public class PublicMsgContent {
	/**
	 * 公共频道信息实体类
	 * 
    {
    "avatar": "头像标识 如图片名字",
    "msg": "聊天内容",
    "mtype": 1,   //0 系统信息; 1 普通信息;2 BOSS击杀信息; 3撩姐录结果信息; 4 关闭推送信息
    "stime": 1398661829

	}
	 */
	public String avatar;
	public String msg;
	public int stime; //时间
	/**
	 * Following the sample, 0 is system, 1 normal, 2 boss kill, 3 the result record and 4 turning
	 * push off.
	 */
	public int mtype; //公告类型
	
}
