/*
 * Records which activity was paused and which was resumed, and stores a state code for each one in
 * ActivityTracker's shared static map and through SdkUtils.saveActivityState. Only pause and
 * resume do any work. The static flags set by SessionTracker.onResume and onPause suppress these
 * writes for the step those calls cover, and each callback clears its flag afterwards.
 */
package cn.jpush.android.notification;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.util.SdkUtils;
import cn.jpush.android.util.StringUtils;

final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
		// Every pause updates lastActivity so that the next resume knows which activity was left.
		// currentActivity is filled here only when no resume has set it yet.
		ActivityTracker.lastActivity = activity.getClass().getName();
		if (StringUtils.isEmpty(ActivityTracker.currentActivity))
		{
			ActivityTracker.currentActivity = activity.getClass().getName();
		}

		// The state bookkeeping runs only on API level 14 and up, and only while
		// ActivityTracker.trackingEnabled is true.
		if (Build.VERSION.SDK_INT >= 14)
		{
			if (ActivityTracker.trackingEnabled)
			{
				// When SessionTracker.onResume has not set sessionActive, the paused activity is
				// stored with state 0, both in memory and under storeKey. Clearing the flag
				// afterwards means each onResume covers only one pause.
				if (! SessionTracker.sessionActive)
				{
					ActivityTracker.activityStates.put(ActivityTracker.currentActivity, 0);
					SdkUtils.saveActivityState(activity, ActivityTracker.storeKey, ActivityTracker.currentActivity, 0);
				} 
				SessionTracker.sessionActive = false;
			}
		}
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		ActivityTracker.currentActivity = activity.getClass().getName();

		if (Build.VERSION.SDK_INT >= 14)
		{
			if (ActivityTracker.trackingEnabled)
			{
				// The first tracked resume only clears firstResume, because no pause has yet
				// supplied lastActivity.
				if (ActivityTracker.firstResume)
				{
					ActivityTracker.firstResume = false;
				}
				else
				{
					// When SessionTracker.onPause has not set resumeSkipped, the activity that was
					// left is stored with state 2 if the map already holds it, for example from a
					// state 0 written at its pause. Otherwise it is stored with state 1.
					if (!SessionTracker.resumeSkipped)
					{
						if (ActivityTracker.activityStates.containsKey(ActivityTracker.lastActivity))
						{
							// already seen
							ActivityTracker.activityStates.put(ActivityTracker.lastActivity, 2);
							SdkUtils.saveActivityState(activity, ActivityTracker.storeKey, ActivityTracker.lastActivity, 2);
						}
						else
						{
							// not seen before
							ActivityTracker.activityStates.put(ActivityTracker.lastActivity, 1);
							SdkUtils.saveActivityState(activity, ActivityTracker.storeKey, ActivityTracker.lastActivity, 1);
						}
					}
					// Resetting the flag makes the suppression last for a single resume.
					SessionTracker.resumeSkipped = false;
				}
			}
		}
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
	}

	@Override
	public void onActivityStopped(Activity activity)
	{
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
	}
}
