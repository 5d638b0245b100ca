package com.nd.moyubox.model;

/**
 * 进入游戏服务器后返回的签名、聊天服务器地址和ukey
 */
public class AppLoginGame {
	public String signature;
	/**
	 * Chat server as "ip:port".
	 */
	public String host;
	/**
	 * Sent together with signature in the chat socket's login frame.
	 */
	public String ukey;
}
