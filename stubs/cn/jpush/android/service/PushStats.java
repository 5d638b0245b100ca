// Stand-in for the JPush client SDK's statistics (cn.jpush.android.service.PushStats). The report
// server cannot be had: events are only logged.
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.util.Logger;

public class PushStats {
	public static void reportEvent(String messageId, int event, Context context) {
		Logger.debug("PushStats", "message " + messageId + " event " + event);
	}
}
