// Stand-in for the Umeng social SDK's WeChat platform handler (com.umeng.socialize.weixin.controller.UMWXHandler).
// WeChat itself cannot be had: adding the handler records the platform as added, nothing more.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class UMWXHandler {
	/** The WeChat app id of each added platform. */
	static final Map<SHARE_MEDIA, String> added = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);

	final String appId;
	boolean toCircle;

	public UMWXHandler(Context context, String appId) {
		this.appId = appId;
	}

	/** Shares to WeChat Moments instead of to a friend. */
	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void addToSocialSDK() {
		added.put(toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN, appId);
	}
}
