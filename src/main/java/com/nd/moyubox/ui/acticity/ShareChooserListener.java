/*
 * Starts a share of the current weibo through the activity's share service, mapping the drop-down
 * position to a platform and reporting results through ShareResultListener3.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享平台选择监听器
 * 
 */
class ShareChooserListener implements DropDownPopupWindow.OnDropDownListener {
	final WeiboDetialActivity activity;

	ShareChooserListener(WeiboDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemDeleted(int position) {
	}

	@Override
	public void onItemSelected(String txt, int whichItemWasClicked) {
		// Without a network the share is not started and a toast asks to check it.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils2.showToast(activity, "请检查网络");
			return;
		}
		SHARE_MEDIA shareMedia = null;
		// Position 0 maps to Sina, 1 to WeChat, and any other position, including a negative one,
		// to WeChat Moments.
		if (whichItemWasClicked == 0) {
			shareMedia = SHARE_MEDIA.SINA;
		} else if (whichItemWasClicked == 1) {
			shareMedia = SHARE_MEDIA.WEIXIN;
		} else {
			shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
		}
		// A failure thrown while starting the share shows a retry toast instead of propagating.
		try {
			activity.shareService.postShare(activity, shareMedia, new ShareResultListener3(this));
		} catch (Exception e) {
			ToastUtils2.showToast(activity, "分享失败,请重试");
			e.printStackTrace();
		}
	}
}
