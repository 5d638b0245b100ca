/*
 * Plain data holder whose public fields are filled from the login answer's JSON.
 */
package com.nd.moyubox.model;

/**
 * 账号登录返回：会话id和上次选择的游戏、区、服
 */
public class AppLoging {
	public String tsid;
	public int gameid;
	public int areaid;
	public int serverid;
	public String avtar;
}
