/*
 * Measures how long each activity stays in the foreground and groups those times into sessions. An
 * Activity calls onResume and onPause, or onSave to store a partial time, and onResume and onPause
 * first check that the call comes from an Activity subclass. The timing fields are updated on the
 * calling thread. Then SessionStartTask, SessionStopTask or SessionSaveTask is queued on one
 * single-thread executor, so the tasks run in call order. They share the package-private fields
 * below, guard the session cache with lock, and persist data through PrefsManager and CacheStore.
 * The static flags sessionActive and resumeSkipped tell ActivityLifecycleListener which lifecycle
 * steps this class has already covered.
 */
package cn.jpush.android.notification;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.util.CacheStore;
import cn.jpush.android.util.DeviceIdProvider;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PrefsManager;
import cn.jpush.android.util.SdkUtils;
import cn.jpush.android.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks activity sessions and caches their durations for reporting.
 */
public class SessionTracker {
    static final String TAG = SessionTracker.class.getSimpleName();

	/**
	 * A single worker keeps the start, stop and save tasks in submission order.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private String activityName = null;
    String sessionId = null;
    /**
     * Durations in seconds that have not been reported yet. The save and stop tasks rebuild the
     * cached JSON from this list, and SessionStartTask empties it when it reports.
     */
    ArrayList<SessionEntry> pendingSessions = new ArrayList<SessionEntry>();

    /**
     * The longest gap in seconds between a pause and the next resume that still counts as the same
     * session. It is compared in milliseconds as intervalSeconds * 1000.
     */
    long intervalSeconds = 30;
    /**
     * Wall-clock milliseconds of the last accepted onResume.
     */
    long startTime = 0;
    /**
     * Wall-clock milliseconds of the last recorded pause or save.
     */
    long endTime = 0;
    /**
     * Set by SessionStartTask to true when the latest resume began a new session.
     */
    boolean reportDue = false;
    /**
     * True until the first SessionStartTask, which reads the last pause time from preferences
     * instead of endTime.
     */
    boolean firstCheck = true;
    /**
     * True until the first save or stop task, which merges entries from the disk cache.
     */
    boolean firstRun = true;
    /**
     * True between an accepted onResume and the following onPause, and used to reject unpaired
     * calls.
     */
    private boolean tracking = false;
    private boolean enabled = true;

    private WeakReference<JSONObject> cachedJson = null;
    /**
     * In-memory copy of the session cache. Null means loadSessionCache reads it from CacheStore
     * again.
     */
    JSONObject jsonCache = null;
    Object lock = new Object();

	private static SessionTracker instance = null;
	/**
	 * Set by onResume and cleared by the listener on the next pause.
	 */
	public static boolean sessionActive = false;
	/**
	 * Set by onPause and cleared by the listener on the next resume.
	 */
	public static boolean resumeSkipped = false;

	private SessionTracker(){};

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static SessionTracker getInstance() {
		if(instance == null) {
			synchronized (SessionTracker.class) {
				instance = new SessionTracker();
			}
		}
		return instance;
	}
    
    /**
     * Stores startTime as the session start and derives a new session id. The id is the digest of
     * the device id, the app id and now appended as text, with empty parts left out; for example,
     * "d", "a" and 5000 give the digest of "da5000". The id is saved to preferences. The method
     * returns a JSON object with the hardware ids, now in seconds, the id and the type
     * strings[16], or null on a JSON error.
     */
    JSONObject buildSessionJson(Context context, long now) {
    	PrefsManager.getInstance().putLong(context, strings[15], startTime);
        JSONObject json = null;

        StringBuilder sb = new StringBuilder();
        String filteredName = SdkUtils.getDeviceId(context);
        if(!StringUtils.isEmpty(filteredName))
            sb.append(filteredName);

        String filteredBundle = SdkUtils.getAppId(context);
        if(!StringUtils.isEmpty(filteredBundle))
            sb.append(filteredBundle);
        sessionId = sb.append(now).toString();
        sessionId = SdkUtils.digest(sessionId);

        //Store the sessionId in prefs
        PrefsManager.getInstance().putString(context, strings[11], sessionId);

        try
        {
            json = new JSONObject();
            putHardwareIds(json);
            json.put(strings[9], now / 1000);
            json.put(strings[11], sessionId);
            json.put(strings[10], strings[16]);
        }
        catch(JSONException e) { json = null; }

        return json;
    }

    /**
     * Stores the first and second elements of the DeviceIdProvider string, once split, under
     * strings[13] and strings[14]. A JSONException is passed to the caller.
     */
    static void putHardwareIds(JSONObject json)
            throws JSONException
    {
        String did = DeviceIdProvider.getDeviceIds();
        String serial = did.split("")[0];
        String device = did.split("")[1];
        json.put(strings[13], serial);
        json.put(strings[14], device);
    }

    /**
     * Returns true only when tracking is enabled, the context is not null and not an Application,
     * and the named method is found on the stack in an Activity subclass. An Application context
     * throws IllegalArgumentException. A failed stack check throws SecurityException. A disabled
     * tracker or a null context only logs and returns false.
     */
    private boolean verifyCaller(Context context, String method)
    {
        if(enabled)
        {
            if (null == context)
            {
                Logger.debug();
            }
            else
            {
                if(context instanceof Application)
                {
                    Logger.warn(TAG, strings[6]);
                    throw new IllegalArgumentException(strings[5]);
                }
                if(isCalledFromActivity(method))
                    return true;
                throw new SecurityException(strings[7]);
            }
        }
        else
            Logger.debug();

        return false;
    }

    /**
     * Scans the current stack for frames whose method name equals method, matching by name only.
     * For each match it loads the frame's class and climbs the superclasses until one has Activity
     * as its direct superclass. An exception, such as a class that cannot be loaded, ends the scan
     * and keeps the result found so far.
     */
    private static boolean isCalledFromActivity(String method)
    {
        boolean ret = false;

        StackTraceElement[] stack = (new Throwable()).getStackTrace();
        int count = stack.length;
        if (count >= 2)
        {
            try
            {
                for (int i = 0; i < stack.length; ++i)
                {
                    StackTraceElement fl = stack[i];
                    if(fl.getMethodName().equals(method))
                    {
                        // the calling class must extend Activity somewhere up its hierarchy
                        for (Class<?> clazz = Class.forName(fl.getClassName()); clazz.getSuperclass() != null; clazz = clazz.getSuperclass())
                        {
                            if (clazz.getSuperclass() == Activity.class)
                            {
                                ret = true;
                                break;
                            }
                        }
                    }
                }
            }
            catch(Exception e)
            {
            }
        }
        return ret;
    }

    //NOTE: needs to be called from within synchronized(lock)
    final JSONObject loadSessionCache(Context context)
    {
        // CacheStore is read only when there is no in-memory copy, and the result can still be
        // null if nothing is stored.
        if(jsonCache == null) {
            jsonCache = CacheStore.loadJson(context, strings[2]);
        }
        return jsonCache;
    }

    /**
     * <p>Specifies the time interval (seconds) that needs to pass before starting a new session.</p>
     * @param value The new value of time interval in seconds.
     */
    public final void setInterval(long value)
    {
        // SessionStartTask reads the new value at the next resume. A value of 0 makes any positive
        // gap start a new session.
        intervalSeconds = value;
    }

    /**
     * <p>Marks an Activity as resumed and starts timing it.</p>
     * <p>Must be called directly from an Activity; an Application context is rejected.</p>
     * @param context
     *          The calling Activity.
     */
    public final void onResume(Context context)
    {
        // strings[1] is the method name that verifyCaller looks for on the stack.
        if(verifyCaller(context, strings[1]))
        {
            // The flag is set before the pairing check, so the listener skips its state-0 write at
            // the next pause even when this call is rejected as unpaired.
            sessionActive = true;
            // A second onResume without an onPause logs an error and resets tracking without
            // starting. The onResume after that then starts timing afresh.
            if(tracking == true) {
                Logger.error(TAG, strings[0]);
                tracking = false;
            } else {
                tracking = true;

                // startTime is set before the task is queued, so SessionStartTask compares it with
                // the endTime of the previous pause.
                startTime = System.currentTimeMillis();
                activityName = context.getClass().getName();
                try
                {
                    // A rejected execution is swallowed, and the session check for this resume is
                    // then skipped.
                    executor.execute(new SessionStartTask(this, context));
                }
                catch(Exception e)
                {
                }
            }
        }
    }

    public final void setEnabled(boolean flag)
    {
        // When the tracker is disabled, verifyCaller returns false, so onResume and onPause do
        // nothing. onSave is not checked.
        enabled = flag;
    }

    
    /**
     * <p>Marks an Activity as paused and records how long it was shown.</p>
     * <p>Must be called directly from an Activity; an Application context is rejected.</p>
     * @param context
     *          The calling Activity.
     */
    public final void onPause(Context context)
    {
        if(verifyCaller(context, strings[3]))
        {
            // Tells the listener to skip its state write on the next resume.
            resumeSkipped = true;
            // An onPause without a matching onResume only logs, and no entry is added.
            if(tracking == false) {
                Logger.error(TAG, strings[4]);
            } else {
                tracking = false;

                // A duration is recorded only when the paused class is the one that was resumed.
                // Otherwise tracking still ends, but nothing is recorded. For example, a resume at
                // 10,000 ms and a pause at 25,400 ms give an entry of 15 seconds.
                if(activityName.equals(context.getClass().getName()))
                {
                    endTime = System.currentTimeMillis();
                    long session_length = (endTime - startTime) / 1000;
                    SessionEntry newEntry = new SessionEntry(activityName, session_length);
                    pendingSessions.add(newEntry);
                    try
                    {
                        executor.execute(new SessionStopTask(this, context));
                    }
                    catch(Exception e){

                    }
                }
                else
                    Logger.debug();
            }
        }
    }

    /**
     * Records the time elapsed so far for the tracked activity without ending tracking, then
     * queues SessionSaveTask. It performs no caller check, and any exception is swallowed.
     */
    public final void onSave(Context context) {
        try {
            if(activityName!=null && tracking) {
                endTime = System.currentTimeMillis();
                long session_length = (endTime - startTime) / 1000;
                SessionEntry newEntry = new SessionEntry(activityName, session_length);
                pendingSessions.add(newEntry);
                executor.execute(new SessionSaveTask(this, context));
            }
        } catch(Exception e) {}
    }


    /**
     * Indexed by position from this class and its tasks as preference keys, JSON keys and message
     * texts, so the entries must keep their order.
     */
    static final String[] strings;
    static {
        final String[] strArray = new String[]{
/* 0  */        decode(""),
/* 1  */        decode(""),
/* 2  */        decode(""),
/* 3  */        decode(""),
/* 4  */        decode(""),
/* 5  */        decode(""),
/* 6  */        decode(""),
/* 7  */        decode(""),
/* 8  */        decode(""),
/* 9  */        decode(""),
/* 10 */        decode(""),
/* 11 */        decode(""),
/* 12 */        decode(""),
/* 13 */        decode(""),
/* 14 */        decode(""),
/* 15 */        decode(""),
/* 16 */        decode(""),
/* 17 */        decode(""),
/* 18 */        decode(""),
/* 19 */        decode(""),
/* 20 */        decode(""),
/* 21 */        decode("")
        };
        strings = strArray;
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String value) {
        // Same scheme as the other decoders, but with this class's own five masks, applied by
        // index modulo 5.
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 62;
                    break;
                case 1:
                    mask = 121;
                    break;
                case 2:
                    mask = 28;
                    break;
                case 3:
                    mask = 26;
                    break;
                default:
                    mask = 80;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }
}
