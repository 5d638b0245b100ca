// Stand-in for the JPush client SDK's message model (cn.jpush.android.model.PushMessage): the
// fields the notification code reads.
package cn.jpush.android.model;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PushMessage implements Serializable {
	public String messageId;
	public String notificationKey;
	public String title;
	public String alertText;
	/** The message's extras, a JSON text (JPushInterface.EXTRA_EXTRA). */
	public String extras;
	public String bigIconUrl;
	public String largeIconUrl;
	public String largeIconPath;
	public boolean largeIconDownloaded;
	/** -1: no sound to fetch. */
	public int soundType = -1;
	public String soundUrl;
	public String soundPath;
	public String mergeKey;
	public boolean merged;
	public int channelType;
	public boolean channelEnabled;
	public boolean useChannelModel;
	public Map<String, String> customItems;
	public int flagType;
	public int notificationDefaults;
	public int smallIconType;

	private static final Map<String, PushMessage> lastByMergeKey = new HashMap<String, PushMessage>();

	public boolean opensActivity() {
		return false;
	}

	/** The message shown before under the same merge key, or the message itself when it is the first. */
	public static synchronized PushMessage getExisting(Context context, PushMessage msg) {
		PushMessage existing = lastByMergeKey.put(msg.mergeKey, msg);
		return existing != null ? existing : msg;
	}
}
