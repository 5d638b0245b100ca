package com.nd.moyubox.model;

public class RechargeItem {

	/**
	 * "sn":"",      //订单号
       "ukey":"",    //ukey
       "role":"",    //游戏角色ID
       "srolename":"",   //游戏角色名称
       "asinfo":"",//游戏信息
       "amount":20,  //充值金额
       "status":"pay",   //状态 pay 已经支付； sucss：充值成功；fail:充值失败
       "stime":69395790  //时间戳
	 */
	public String sn;
	public String ukey;
	public String role;
	public String srolename;
	public String asinfo;
	public int amount;
	/**
	 * status holds one of pay, sucss or fail, spelled just as the server sends them.
	 */
	public String status;
	public int stime;
}
