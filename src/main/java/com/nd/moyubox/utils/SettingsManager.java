package com.nd.moyubox.utils;

import android.content.Context;

import com.nd.moyubox.ui.widget.LockPatternView;

import java.util.List;

/**
 * 手势密码的保存与读取，按用户的 ukey 存放在 GestureStorage 中
 */
public class SettingsManager {

	private static SettingsManager instance;

	public static SettingsManager getInstance() {
		if (instance == null) {
			instance = new SettingsManager();
		}
		return instance;
	}

	/**
	 * null when the user has no pattern.
	 */
	public List<LockPatternView.Cell> getGesturePattern(Context context, String ukey) {
		return GestureStorage.getInstance().loadPattern(context, ukey);
	}

	/**
	 * pattern is LockPatternView.patternToString's form.
	 */
	public void saveGesturePattern(Context context, String ukey, String pattern) {
		GestureStorage.getInstance().saveValue(context, ukey, pattern);
	}
}
