package com.nd.moyubox.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PollResultModel implements  Serializable {
	/**
	 * 
   {
    "expire": 1396454436,
    "option": [
        {
            "value": 7,
            "option": "wish100",
            "id": 1
        }
    ],
    "id": "wish_1399772375",
    "status": 1,
    "msg": "hahahha",
    "size": "wish_1400031576",
    "isvote": 0,
    "stype": "wish",
    "ustat": ""
}

@"expire" : 过期时间
@"option" : 投票选项信息
@"id": 投票id（目前就是wish_后面是后台生成的时间戳）
@"status" : -1: 读取失败 0 正常 1 系统升级 2 后台维护
@"msg" : 弹窗提示信息 @"size" : 数据包大小（目前就是wish_后面是后台生成的时间戳）
@"isvote" : 0 没有投票 1 已经投票
@"stype" : 系统类型
@"ustat" : 用户状态
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * expire is a String although the sample shows a number. Size and id are both strings of the
	 * form wish_ followed by a timestamp.
	 */
	public String expire;
	public ArrayList<PollItemBean>  option;
	public String id;
	public String size;
	public String msg;
	public String stype;
	public String ustat;
	/** 发起人 */
	public String roler;
	/**
	 * Per the notes above, -1 means the read failed, 0 normal, 1 system upgrade and 2 maintenance.
	 */
	public int status;
	/** 0 没有投票 1 已经投票 */
	public int isvote;
	
}
