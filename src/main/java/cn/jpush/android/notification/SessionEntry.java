package cn.jpush.android.notification;

/**
 * How long one activity was shown, in seconds.
 */
final class SessionEntry {
	final String activityName;
	/**
	 * In seconds; callers convert from milliseconds before storing.
	 */
	final long duration;

	SessionEntry(String activityName, long duration) {
		this.activityName = activityName;
		this.duration = duration;
	}
}
