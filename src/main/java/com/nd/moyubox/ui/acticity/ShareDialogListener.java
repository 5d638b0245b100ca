/*
 * Share menu handler of the news detail screen. It checks the network and maps the chosen index to
 * a platform. It then hands the post to shareService, with ShareResultListener reporting the
 * outcome.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareDialogListener implements DropDownPopupWindow.OnDropDownListener {

	final NewsDetails details;

	ShareDialogListener(NewsDetails details) {
		this.details = details;
	}

	@Override
	public void onItemDeleted(int index) {

	}

	@Override
	public void onItemSelected(String text, int index) {
		if (!NetworkUtils.isNetworkAvailable(details)) {
			ToastUtils2.showToast(details, "请检查网络");
		} else {
			SHARE_MEDIA mPlatform = null;
			// Index 0 maps to SINA and 1 to WEIXIN; any other index, including negative ones, maps
			// to WEIXIN_CIRCLE.
			if (index == 0) {
				mPlatform = SHARE_MEDIA.SINA;
			} else if (index == 1) {
				mPlatform = SHARE_MEDIA.WEIXIN;
			} else {
				mPlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
			}

			try {
				details.shareService.postShare(details, mPlatform,
						new ShareResultListener(this));
			} catch (Exception e) {
				// An exception thrown by postShare itself shows a retry toast instead of crashing.
				ToastUtils2.showToast(details, "分享失败,请重试");
				e.printStackTrace();
			}
		}
	}
}
