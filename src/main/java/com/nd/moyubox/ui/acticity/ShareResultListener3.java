/*
 * Reports share progress as toasts: a start toast for every platform, and a success or failure
 * toast only for Sina, where status code 200 means success.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.utils.ToastUtils2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener3 implements SocializeListeners.SnsPostListener {
	final ShareChooserListener sharer;

	ShareResultListener3(ShareChooserListener sharer) {
		this.sharer = sharer;
	}

	@Override
	public void onStart() {
		ToastUtils2.showToast(sharer.activity, "开始分享");
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		// Non-Sina platforms get no completion toast, whatever stCode is.
		if (stCode == 200 && SHARE_MEDIA.SINA == platform) {
			ToastUtils2.showToast(sharer.activity, "分享成功");
		} else if (SHARE_MEDIA.SINA == platform) {
			ToastUtils2.showToast(sharer.activity, "分享失败");
		}
	}
}
