package com.nd.moyubox.model;

/**
 * 登录前的初始化信息
 */
public class AppLoginInit {
	/**
	 * Base64 PNG of the check code, or "" when none is needed.
	 */
	public String chkcode;
	public String s91id;
	public String keystr;
}
