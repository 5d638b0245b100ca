package cn.jpush.android.notification;

/**
 * Picks the {@link PushChannel} for a message's channel type. There is one, the default channel.
 */
final class ChannelNotifier {
	private static final PushChannel DEFAULT_CHANNEL = new PushChannel();

	/**
	 * Every channel type, known or not, gets the same shared default channel.
	 */
	static PushChannel forType(int channelType) {
		return DEFAULT_CHANNEL;
	}

	/** Whether the channel sets the flags and defaults of its notifications itself; the default channel leaves them to NotificationHelper. */
	static boolean usesDefaults(int channelType) {
		return false;
	}
}
