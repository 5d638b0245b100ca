/*
 * Decides, after an activity resumes, whether a new session has begun, and reports it if so. The
 * gap since the last pause is compared with intervalSeconds. A new session gets a start record
 * with a fresh session id, the previous session's cached durations are appended marked with
 * strings[8], and both go out through CacheStore.reportSessions. The cache is cleared under
 * tracker.lock. A continuing session only reloads the stored session id.
 */
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.util.CacheStore;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PrefsManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class SessionStartTask implements Runnable {
    final SessionTracker tracker;
    final Context context;

    SessionStartTask(SessionTracker st, Context context) {
        this.tracker = st;
        this.context = context;
    }

    public final void run() {
        boolean firsttime = false;
        // On the first check after load, the last pause time comes from preferences (strings[12]),
        // where -1 means none was stored. Later checks use the in-memory endTime.
        if (tracker.firstCheck) {
            tracker.firstCheck = false;
            Logger.verbose();
            long lasttime = PrefsManager.getInstance().getLong(context, tracker.strings[12], -1L);
            // Example: with an interval of 30 s, a last pause at 100,000 ms and a start at 140,000
            // ms give a 40,000 ms gap. That is above 30,000, so a new session begins, whereas a
            // 20,000 ms gap would continue the old one.
            if (lasttime == -1L || (tracker.startTime - lasttime) > tracker.intervalSeconds * 1000L)
                firsttime = true;
        } else if (tracker.startTime - tracker.endTime > tracker.intervalSeconds * 1000L)
            firsttime = true;
        // The first run of the save and stop tasks reads reportDue to decide whether to merge the
        // old cache.
        tracker.reportDue = firsttime;

        if (tracker.reportDue) {
            Logger.verbose();
            JSONArray ja_sessions = new JSONArray();

            //Building and adding the session start JSONObject
            JSONObject jo_begin = tracker.buildSessionJson(context, tracker.startTime);
            // buildSessionJson returns null on a JSON error, in which case only the cached session
            // is sent.
            if(jo_begin != null)
                ja_sessions.put(jo_begin);

            JSONObject jo_cached;
            synchronized(tracker.lock) {
                jo_cached = tracker.loadSessionCache(context);
                // An absent or empty cache adds nothing to the report and leaves pendingSessions
                // unchanged.
                if(jo_cached != null && jo_cached.length() > 0) {
                    try {
                        jo_cached.put(tracker.strings[10], tracker.strings[8]);
                        jo_cached.put(tracker.strings[9], System.currentTimeMillis() / 1000L);
                    } catch (Exception e) {
                    }
                    // The disk copy, the in-memory copy and the pending list are cleared together
                    // so that the next stop does not resend the reported durations.
                    CacheStore.saveJson(context, tracker.strings[2], null);
                    tracker.jsonCache = null;
                    tracker.pendingSessions = new ArrayList<>();
                }
            }
            if(jo_cached != null && jo_cached.length() > 0) {
                ja_sessions.put(jo_cached);
            }
            CacheStore.reportSessions(context, ja_sessions, null);
        } else {
            // Reporting continues under the id that the last buildSessionJson stored.
            tracker.sessionId = PrefsManager.getInstance().getString(context, tracker.strings[11], null);
        }
    }
}
