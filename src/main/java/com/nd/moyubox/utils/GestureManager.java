package com.nd.moyubox.utils;

import android.content.Context;

/**
 * 手势密码查询
 */
public class GestureManager {

	private static GestureManager instance;

	public static GestureManager getInstance() {
		if (instance == null) {
			instance = new GestureManager();
		}
		return instance;
	}

	/**
	 * Whether the user with this key has saved a gesture pattern.
	 */
	public boolean hasGesture(Context context, String ukey) {
		return GestureStorage.getInstance().containsKey(context, ukey);
	}
}
