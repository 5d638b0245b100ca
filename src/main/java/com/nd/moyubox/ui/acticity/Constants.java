package com.nd.moyubox.ui.acticity;

/**
 * 常量
 */
public class Constants {

	/**
	 * 接口相关的请求码
	 */
	public static class API {
		/**
		 * 打开登录页的请求码；不能与页面里其他请求码（如充值的 8049～8053）相同
		 */
		public static final int RC_SIGN_IN_REQUEST = 9001;
	}
}
