// Stand-in for the Umeng social SDK's share settings (com.umeng.socialize.bean.SocializeConfig):
// the platforms the share panel offers, in order, and whether results are shown in a toast.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
	public final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));
	public boolean toast = true;

	public void removePlatform(SHARE_MEDIA... media) {
		platforms.removeAll(Arrays.asList(media));
	}

	/** The given platforms come first, in the given order. */
	public void setPlatformOrder(SHARE_MEDIA... media) {
		List<SHARE_MEDIA> first = Arrays.asList(media);
		platforms.removeAll(first);
		platforms.addAll(0, first);
	}

	public void closeToast() {
		toast = false;
	}
}
