/*
 * Persists the time spent on the current activity so far, without ending tracking. It runs on
 * SessionTracker's single-thread executor after onSave has added a SessionEntry. Under
 * tracker.lock it stores endTime in preferences and, on the first run, merges any durations
 * already in the cached session JSON ahead of pendingSessions. It then writes every pending entry
 * back into that JSON together with the session length, timestamp, session id and hardware ids,
 * records the JSON's byte size and saves it through CacheStore. Its body matches
 * SessionStopTask's, so any change to the cache format has to be made in both.
 */
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.util.CacheStore;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PrefsManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SessionSaveTask implements Runnable {
    final SessionTracker tracker;
    final Context context;

    SessionSaveTask(SessionTracker st, Context context) {
        this.tracker = st;
        this.context = context;
    }

    /**
     * A null context skips all work, including the preference writes.
     */
    public void run() {
        //save to cache
        if(context != null) {
            // The lock orders this task against SessionStartTask, which clears the same cache and
            // list. loadSessionCache also expects to be called under it.
            synchronized (tracker.lock) {
                // endTime is stored under two keys. SessionStartTask reads strings[12] as the
                // last-pause time on its first check.
                PrefsManager.getInstance().putLong(context, tracker.strings[12], tracker.endTime);
                PrefsManager.getInstance().putLong(context, tracker.strings[17], tracker.endTime);
                // The merge from disk happens once per tracker. Later runs find the old entries
                // already in pendingSessions, because the JSON written below is rebuilt from that
                // list.
                if (tracker.firstRun) {
                    tracker.firstRun = false;

                    // When reportDue is true, SessionStartTask has just sent the previous cache
                    // and cleared it if it held anything, so there is nothing to merge.
                    if(!tracker.reportDue && tracker.loadSessionCache(context) != null) {
                        JSONArray cachedSessionEntries = tracker.loadSessionCache(context).optJSONArray(tracker.strings[18]);
                        if(cachedSessionEntries != null) {
                            ArrayList<SessionEntry> entries = new ArrayList<>();
                            int dataLen = cachedSessionEntries.length();
                            for (int i = 0; i < dataLen; i++) {
                                try {
                                    JSONObject entry = cachedSessionEntries.optJSONObject(i);
                                    if (entry != null) {
                                        // Each cached entry is a one-key object mapping an
                                        // activity name to a duration in seconds, and only its
                                        // first key is read. An entry that fails to parse is
                                        // logged and skipped.
                                        Iterator<String> iterator = entry.keys();
                                        if (iterator.hasNext()) {
                                            String activityName = iterator.next();
                                            long sessionLength = entry.getLong(activityName);
                                            SessionEntry sessionEntry = new SessionEntry(activityName, sessionLength);
                                            entries.add(sessionEntry);
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger.logError();
                                }
                            }
                            // Cached entries come first, followed by entries added since startup.
                            // For example, cached [A:5] plus pending [B:3] becomes [A:5, B:3].
                            entries.addAll(tracker.pendingSessions);
                            tracker.pendingSessions = new ArrayList<>();
                            tracker.pendingSessions.addAll(entries);
                        }

                    }
                }

                // Starting from the cached object keeps the keys already in it. The array written
                // next replaces its previous list under strings[18].
                JSONObject jo_session = tracker.loadSessionCache(context);
                if (jo_session == null) {
                    jo_session = new JSONObject();
                }

                JSONArray jarr = new JSONArray();
                final int dataLen = tracker.pendingSessions.size();
                // The whole array is rebuilt from pendingSessions on every run, one {name:
                // seconds} object per entry.
                for(int i=0; i<dataLen; i++) {
                    SessionEntry sessionEntry =  tracker.pendingSessions.get(i);
                    JSONObject joe = new JSONObject();
                    try{
                        joe.put(sessionEntry.activityName, sessionEntry.duration);
                        jarr.put(joe);
                    }catch(JSONException e){}
                }

                // With no pending entries, any array already cached is left unchanged.
                if(jarr.length()>0) {
                    try {
                        jo_session.put(tracker.strings[18], jarr);
                    }catch(JSONException e){}
                }

                // An object that is still empty is neither completed nor saved. Otherwise the
                // length is the span in whole seconds from the start time stored by
                // buildSessionJson to endTime. For example, a start of 1,000,000 ms and an end of
                // 1,045,500 ms give 45.
                if(jo_session.length() > 0) {
                    try {
                        // A start time that was never stored reads as 0.
                        long start_time = PrefsManager.getInstance().getLong(context, tracker.strings[15], 0L);
                        long length = (tracker.endTime-start_time)/1000;
                        jo_session.put(tracker.strings[19], length);
                        // The timestamp is in seconds.
                        jo_session.put(tracker.strings[9], System.currentTimeMillis() / 1000L);
                        jo_session.put(tracker.strings[11], tracker.sessionId);
                        // Any failure here, including one from putHardwareIds, is swallowed, and
                        // the keys added before it stay in the object.
                        tracker.putHardwareIds(jo_session);
                    } catch(Exception e) { }

                    if (jo_session != null)
                    {
                        try
                        {
                            // Builds the log text with one-space indentation, falling back to the
                            // compact form if indenting throws.
                            new StringBuilder(tracker.strings[21]).append(jo_session.toString(1)).toString();
                            Logger.debug();
                        }
                        catch (JSONException e)
                        {
                            new StringBuilder(tracker.strings[21]).append(jo_session.toString()).toString();
                            Logger.debug();
                        }
                    }

                    // The in-memory cache now refers to the saved object, so later
                    // loadSessionCache calls skip the disk read.
                    tracker.jsonCache = jo_session;
                    if (tracker.jsonCache != null) {
                        try {
                            // The size passed on is the byte length of the JSON text in the
                            // charset named by strings[20]. An unsupported charset skips the size
                            // update but not the save.
                            CacheStore.updateCacheSize(context, tracker.jsonCache.toString().getBytes(tracker.strings[20]).length);
                        }catch (UnsupportedEncodingException e){}
                    }
                    // The object is saved under strings[2], the same key that loadSessionCache
                    // reads.
                    CacheStore.saveJson(context, tracker.strings[2], jo_session);
                }
            }
        }
    }
}
