/*
 * Receives JPush broadcasts and acts on two of them. When a notification is shown, it keeps only
 * one on screen, the one with the highest level from its JSON extras, and when online it runs
 * checkVersion. When a notification is opened, it clears all notifications, resets that tracking
 * and routes by the extras. A "task" position opens the calendar at a date, a blank URL brings up
 * the main screen (with a LEVEL broadcast when online), and a URL opens a web page. The tracking
 * is held in static fields so it spans receiver instances.
 */
package com.nd.moyubox.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.nd.moyubox.model.JpushModel;
import com.nd.moyubox.request.MaxIdRequest;
import com.nd.moyubox.ui.acticity.CalendarTaskActivity;
import com.nd.moyubox.ui.acticity.MainActivity;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.database.dao.ChatStore;
import com.nd.moyubox.utils.db.ChatRecordDao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JpushMsgService extends BroadcastReceiver {
	private static final String URL_KEY = "com.nd.url'";

	/**
	 * Id and level of the single push notification kept on screen; 0 means none, and both go back
	 * to 0 when a notification is opened.
	 */
	private static int currentMsgId = 0;
	private static int currentLevel = 0;
	private static String tip = "";
	private static String title = "";
	private ChatStore chatStore = new ChatRecordDao();
	/**
	 * This method is called when the BroadcastReceiver is receiving an Intent
	 * broadcast.
	 * 
	 * @param context
	 *            The Context in which the receiver is running.
	 * @param intent
	 *            The Intent being received.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

            if (bundle != null) {
            	if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                    bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                    bundle.getString(JPushInterface.EXTRA_ALERT);
                    int msgId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                    JpushModel jm = (JpushModel) JsonUtils.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), JpushModel.class);
                    // A null model counts as level 0.
                    int level = jm == null ? 0 : jm.level;
                    
                    // Example: with id 7 at level 2 kept, id 8 at level 3 clears 7 and is kept,
                    // while id 8 at level 1 is cleared itself; a repeat of id 7 returns before the
                    // version check.
                    if (currentMsgId == 0) {
                    	currentMsgId = msgId;
                    	currentLevel = level;
                    } else {
                    	if (currentMsgId == msgId) {
                    		return;
                    	}
                    
                    	if (level >= currentLevel) {
                    		JPushInterface.clearNotificationById(context, currentMsgId);
                    		currentMsgId = msgId;
                    		currentLevel = level;
                    	} else if (currentMsgId != msgId) {
                    		JPushInterface.clearNotificationById(context, msgId);
                    	}
                    }
                    
                    if (NetworkUtils.isNetworkAvailable(context)) {
            			checkVersion(context);
            		}
            	} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
						.getAction())) {
					Bundle b = intent.getExtras();
					String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
					if (null != b) {
						JPushInterface.clearAllNotifications(context);
						currentMsgId = 0;
                    	currentLevel = 0;
						JpushModel jm = (JpushModel) JsonUtils.fromJson(extra, JpushModel.class);
						if (StringUtils.isBlank(extra)) {
							return;
						}
						// inHome is set when one of up to 100 running tasks has both its top and
						// its base activity in the app package; it chooses between bringing
						// MainActivity forward and a fresh launch.
						boolean inHome = false;
						ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
						List<ActivityManager.RunningTaskInfo> runTasks = activityManager.getRunningTasks(100);
						for(ActivityManager.RunningTaskInfo taskInfo : runTasks){
							if(taskInfo.topActivity.getPackageName().equals("com.nd.moyubox")){
								if(taskInfo.baseActivity.getPackageName().equals("com.nd.moyubox")){
									inHome = true;
									break;
								}
							}
						}

				        if("task".equals(jm.position)){
				        	Intent i = new Intent(context, CalendarTaskActivity.class);
				        	Date d;
				        	Bundle bundle2 = new Bundle();
				        	// sdate is treated as seconds, so it is multiplied by 1000 for Date,
				        	// and 0 falls back to now. The date fields go into the received extras
				        	// bundle, which becomes the activity's extras, with MONTH made
				        	// 1-based.
				        	if(jm.sdate == 0){
				        		d = new Date(System.currentTimeMillis());
				        	}else{
				        		d = new Date(jm.sdate * 1000);
				        	}
				        	Calendar c = Calendar.getInstance();
							c.setTime(d);
							bundle.putInt("YEAR", c.get(Calendar.YEAR));
							bundle.putInt("MONTH", c.get(Calendar.MONTH) +1);
							bundle.putInt("DAY", c.get(Calendar.DAY_OF_MONTH));
							i.putExtras(bundle);

							// NEW_TASK is required to start an activity from a receiver's context;
							// SINGLE_TOP reuses the calendar screen if it is already on top.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							context.startActivity(i);
				        	return;
				        	
				        }
				        
						if (StringUtils.isBlank(jm.url)) {
							if (NetworkUtils.isNetworkAvailable(context)) {
								Intent i = new Intent();
								i.setAction("action_moyu_app");
								// LEVEL 998 marks a blank or "news" position and 999 any other;
								// the "task" case has already returned above.
								if (StringUtils.isBlank(jm.position) || jm.position.equals("news")) {
									i.putExtra("LEVEL", 998);
								} else if(!jm.position.equals("task")) {
									i.putExtra("LEVEL", 999);
								}
								context.sendBroadcast(i);
								startMainActivity(context);
							} else {
								if (inHome) {
									startMainActivity(context);
								} else {
									launchApp(context);
								}
							}
							
						} else {
							// The app is started before the web page, whose intent carries the URL
							// as NEWS_URL.
							if (inHome) {
								startMainActivity(context);
							} else {
								launchApp(context);
							}
							Intent i = new Intent(context, WebDisplayActivity.class);
							i.putExtra("NEWS_URL", jm.url);

							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							context.startActivity(i);// 启动浏览器
						}
					}
				
				}
			}
		}
	
	/**
	 * Builds the same MAIN/LAUNCHER intent a home-screen tap would, so with NEW_TASK and
	 * RESET_TASK_IF_NEEDED an existing app task is brought to the front.
	 */
	public void startMainActivity(Context context) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.setClass(context, MainActivity.class);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(launch);
    }
	
	/**
	 * Starts the app from the package manager's launch intent; used when no task of the app was
	 * found running.
	 */
	public void launchApp(Context context) {
		PackageManager pm = context.getPackageManager();
	    Intent intent = pm.getLaunchIntentForPackage("com.nd.moyubox");
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(intent);
	}
	
	public void launchAppWithExtras(Context context, Bundle bundle) {
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage("com.nd.moyubox");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * Runs a MaxIdRequest and hands its result to a JpushChatCallback built with this receiver and
	 * the context.
	 */
	public void checkVersion(Context context) {
		MaxIdRequest request = new MaxIdRequest(context);
		JpushChatCallback callback = new JpushChatCallback(this, context, context);
		request.execute(callback);	
	}

}
