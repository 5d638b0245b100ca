// Stand-in for the Umeng social SDK's share service (com.umeng.socialize.controller.UMSocialService).
// Sharing needs the user signed in to the platform, which the stand-in cannot do: a share is
// reported as not completed and nothing is sent.
package com.umeng.socialize.controller;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
	/** Status of a share to a platform that no account is signed in to. */
	public static final int NOT_SIGNED_IN = -101;

	private final SocializeEntity entity;
	private final SocializeConfig config = new SocializeConfig();
	private final List<CallbackConfig.ICallbackListener> listeners = new ArrayList<CallbackConfig.ICallbackListener>();
	private final List<UMediaObject> shareMedia = new ArrayList<UMediaObject>();
	private String shareContent;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		shareMedia.add(media);
	}

	public void registerListener(CallbackConfig.ICallbackListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		List<SnsPostListener> told = new ArrayList<SnsPostListener>();
		told.add(listener);
		for (CallbackConfig.ICallbackListener registered : listeners) {
			if (registered instanceof SnsPostListener) {
				told.add((SnsPostListener) registered);
			}
		}
		for (SnsPostListener l : told) {
			l.onStart();
		}
		if (config.toast) {
			Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
		}
		for (SnsPostListener l : told) {
			l.onComplete(platform, NOT_SIGNED_IN, entity);
		}
	}
}
