/*
 * Share progress toasts: a start toast for every share, and success or failure toasts only for
 * SHARE_MEDIA.SINA.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.utils.ToastUtils2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

	final ShareDialogListener shareDialog;

	ShareResultListener(ShareDialogListener shareDialog) {
		this.shareDialog = shareDialog;
	}

	@Override
	public void onStart() {
		ToastUtils2.showToast(shareDialog.details, "开始分享");
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		// eCode 200 counts as success; results for WEIXIN and WEIXIN_CIRCLE show no toast.
		if (eCode == 200 && SHARE_MEDIA.SINA == platform) {
			ToastUtils2.showToast(shareDialog.details, "分享成功");
		} else {
			if (SHARE_MEDIA.SINA == platform) {
				ToastUtils2.showToast(shareDialog.details, "分享失败");
			}
		}
	}

}
