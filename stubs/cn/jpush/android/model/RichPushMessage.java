// Stand-in for the JPush client SDK's rich message model (cn.jpush.android.model.RichPushMessage).
package cn.jpush.android.model;

import cn.jpush.android.util.StringUtils;

import java.util.List;

public class RichPushMessage extends PushMessage {
	public String targetPackage;
	public String richContent = "";
	public List<String> attachments;
	/** An intent URI of the activity that opening the message starts. */
	public String intentUri;
	public String sound;

	@Override
	public boolean opensActivity() {
		return !StringUtils.isEmpty(intentUri);
	}
}
