/*
 * Guards post submission with the activity's isReady flag, which is cleared before submitPost and
 * restored by BBSPublishCallback, so a second tap while a request is pending only shows a wait
 * toast.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.BBSpublishPage;
import com.nd.moyubox.utils.ToastUtils2;

class BBSPublishListener implements BBSpublishPage.PublishListener {
	final BBSPublishActivity activity;

	BBSPublishListener(BBSPublishActivity activity) {
		this.activity = activity;
	}

	/**
	 * 发布帖子
	 */
	@Override
	public void onPublish(String title, int section, String content) {
		if (activity.isReady) {
			activity.isReady = false;
			activity.submitPost(title, section, content);
		} else {
			ToastUtils2.showToast(activity.getBaseContext(), "提交中，请耐心等待!");
		}
	}
}
