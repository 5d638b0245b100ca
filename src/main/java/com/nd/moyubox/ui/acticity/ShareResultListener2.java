/*
 * Share result callback created by ShareItemClickListener; it reaches the activity through that
 * listener. It shows a success toast only when eCode is 200 and the platform is SINA, so other
 * platforms and codes show nothing. onStart does nothing.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.utils.ToastUtils2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener2 implements SocializeListeners.SnsPostListener {
    final ShareItemClickListener listener;

    ShareResultListener2(ShareItemClickListener l)
    {
        listener=l;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
                  SocializeEntity entity) {
        if(eCode == 200 && SHARE_MEDIA.SINA == platform) {
            ToastUtils2.showToast(listener.activity, "分享成功");
        }
    }
}
