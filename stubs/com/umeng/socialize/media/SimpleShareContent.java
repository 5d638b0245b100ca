// Stand-in for the Umeng social SDK's share content base (com.umeng.socialize.media.SimpleShareContent):
// what is shared to one platform.
package com.umeng.socialize.media;

public class SimpleShareContent implements UMediaObject {
	String shareContent;
	String title;
	UMImage shareImage;
	String targetUrl;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
