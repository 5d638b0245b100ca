package com.nd.moyubox.utils;

/**
 * 服务器查询
 */
public class ServerUtils {

	/**
	 * The id of the named item of the level (3 = server), or -1.
	 */
	public static int getServerId(int level, String name) {
		return AppLoadingLoader.getIdByName(level, name);
	}
}
