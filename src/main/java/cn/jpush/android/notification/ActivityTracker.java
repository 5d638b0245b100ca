/*
 * Holds the static state shared with ActivityLifecycleListener: the current and last activity
 * class names, the per-activity state map and the storage key. It also installs that listener on
 * an Application.
 */
package cn.jpush.android.notification;

import android.app.Application;

import java.util.HashMap;

public final class ActivityTracker {
    /**
     * Cleared by the first tracked resume, which writes no state.
     */
    static boolean firstResume = true;
	/**
	 * While this is false, the listener skips all of its state bookkeeping.
	 */
	public static boolean trackingEnabled = false;

	static String storeKey = decode("");
	/**
	 * Maps activity class names to the state codes 0, 1 or 2 written by the listener.
	 */
	static HashMap<String, Integer> activityStates = new HashMap<String, Integer>();
	static String currentActivity = null;
	static String lastActivity = null;

	public static void register(Application context)
	{
		ActivityLifecycleListener activityLifecycleListener = new ActivityLifecycleListener();
		context.unregisterActivityLifecycleCallbacks(activityLifecycleListener);
		context.registerActivityLifecycleCallbacks(activityLifecycleListener);
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(String value)
	{
		// Each char is XORed with a mask picked by its index modulo 5. Running the function again
		// on its output therefore restores the input.
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5)
			{
				case 0:
					mask = 105;
					break;
				case 1:
					mask = 78;
					break;
				case 2:
					mask = 112;
					break;
				case 3:
					mask = 69;
					break;
				default:
					mask = 3;
					break;
			}
			chars[i] = (char) (mask ^ chars[i]);
		}
		return new String(chars).intern();
	}
}
