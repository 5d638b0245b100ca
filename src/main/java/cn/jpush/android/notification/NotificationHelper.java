/*
 * Turns push messages into Android notifications, and later cancels them. showNotification leads
 * to dispatchMessage, which downloads a sound or a large icon and then calls sendNotification.
 * sendNotification takes one of two paths: a channel-based path for rich messages, or a plain path
 * through buildNotification. Notification ids come from hashToNotificationId, so the same key maps
 * to the same id and a repost replaces the earlier entry. The static cancelQueue is shared across
 * calls and records posted channel-path ids in posting order, so the oldest can be cancelled when
 * a configured limit is passed.
 */
package cn.jpush.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.PushCore;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.model.PushMessage;
import cn.jpush.android.model.RichPushMessage;
import cn.jpush.android.util.FileSaver;
import cn.jpush.android.util.FileUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PathUtils;
import cn.jpush.android.util.SdkUtils;
import cn.jpush.android.util.SettingsUtil;
import cn.jpush.android.util.StringUtils;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.PushStats;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.zip.Adler32;

public final class NotificationHelper {

    /**
     * Multiplied by the check value to shift hashed ids into separate bands. For example, check 1
     * adds 13889152 to the checksum.
     */
    private static final int NT_ID_RANGE = 13889152;
    
	/**
	 * FIFO of notification ids posted on the channel path, oldest first. sendNotification checks
	 * contains before offer, so each id appears at most once.
	 */
	private static Queue<Integer> cancelQueue = new LinkedList<Integer>();
	
	/**
	 * Null or empty input gives 0. A numeric string is used as the id directly, so "12345" gives
	 * 12345 and check is ignored. Any other string gives the Adler32 checksum of its
	 * default-charset bytes, made non-negative, plus check * NT_ID_RANGE.
	 */
	private static int hashToNotificationId(String x, int check) {
		int result;
        if (TextUtils.isEmpty(x)) {
        	Logger.debug();
        	result = 0;
        } else {
        	try {
				result = Integer.valueOf(x);
			} catch (Exception e) {
				Logger.error();
				Adler32 crc = new Adler32();
				crc.update(x.getBytes());
				int cs = (int) crc.getValue();
				// Adler32 returns a value up to 2^32-1, and the int cast can make it negative, so
				// it is folded back with abs.
				if (cs < 0) {
					cs = Math.abs(cs);
				}
				result = cs + check * NT_ID_RANGE;	// offset by the check value to keep the ids apart
				// The band offset can push the sum past Integer.MAX_VALUE, so the sign is folded
				// again.
				if (result < 0) {
					result = Math.abs(result);
				}
			}
        
        }
        return result;
	}
	
	/**
	 * Get the Notification ID for the message.
	 *
	 * Uses the notification key if set, otherwise the message id.
	 *
	 * @param msg - the PushMessage to show.
	 * @return The ID of notification with the checksum.
	 */
	public static int getNotificationId(PushMessage msg, int check) {
		String mid = msg.messageId;
		String notificationKey;
		// The notification key wins over the message id, so messages that share a key get the same
		// id and replace each other on screen.
		if (StringUtils.isEmpty(msg.notificationKey)) {
			notificationKey = mid;
		} else {
			notificationKey = msg.notificationKey;
		}
		
		return hashToNotificationId(notificationKey, check);
	}
	
	/**
	 * Maps a small-icon type to a built-in drawable; types other than 0, 2, 3 and -1 get the share
	 * icon. Type -1 asks for an app-defined resource through loadResourceIds and falls back to the
	 * star icon when none is found.
	 */
	private static int resolveSmallIcon(int type) {
		int ret = android.R.drawable.ic_menu_share;
		
		switch (type) {
		case 2:
			ret = android.R.drawable.star_big_on;
			break;
		case 0:
			ret = android.R.drawable.sym_action_email;
			break;
		case 3:
			ret = android.R.drawable.ic_menu_gallery;
			break;
		case -1:
			// check if a user-defined icon exists
			HashMap<String, Integer> maps = loadResourceIds(lookupStrings[14], new String[]{lookupStrings[13]});
			try {
				// If the lookup did not find the name, get returns null and unboxing throws; the
				// catch turns that into 0, which then selects the fallback icon.
				ret = maps.get(lookupStrings[13]);
			} catch (Exception e) {
				ret = 0;
				Logger.error();
			}
			if (ret <= 0) {
				ret = android.R.drawable.star_big_on;	// use "star" if not found
			}
			break;
		default:
			ret = android.R.drawable.ic_menu_share;	// fixed to "share"
			break;
		}
		return ret;
	}
	
	
	/**
	 * Build a Notification based on the message.
	 *
	 * @param appIconIfExist  If use application icon.
	 * @param custom  If true, the intent is broadcast instead of starting an activity.
	 *
	 * @return  The built notification, or NULL if failed.
	 */
	public static Notification buildNotification(Context context, int notifyId,
			Intent intent, PushMessage msg, boolean appIconIfExist, boolean custom) {

		// -1 means "no icon chosen yet". It stays -1 when the app icon is not requested or the
		// package lookup fails, and then the message's small-icon type decides.
		int iconId = -1;
		if (appIconIfExist) {
			Logger.debug();

			try {
				iconId = context.getPackageManager().getPackageInfo(context.getPackageName(), 256).applicationInfo.icon;
			} catch (PackageManager.NameNotFoundException e) {
				iconId = -1;
				Logger.warnException();
			}
		}

		if (iconId < 0) {
			iconId = resolveSmallIcon(msg.smallIconType);
		}
		
		Notification n = new Notification();

		n.when = System.currentTimeMillis();
		n.icon = iconId;
		n.tickerText = msg.alertText;

		n.flags = getNotificationFlags(msg.flagType);

		// 0 enables every default, 1 only sound, 2 only vibration; 3 and any unknown value only
		// lights.
		switch (msg.notificationDefaults) {
		case 0:
			n.defaults = Notification.DEFAULT_ALL;
			break;
		case 1:
			n.defaults = Notification.DEFAULT_SOUND;
			break;
		case 2:
			n.defaults = Notification.DEFAULT_VIBRATE;
			break;
		case 3:
			n.defaults = Notification.DEFAULT_LIGHTS;
			break;
		default:
			n.defaults = Notification.DEFAULT_LIGHTS;
		}
		
		// The channel model replaces the choice above with sound plus vibration, and clears all
		// defaults during the silent period.
		if (msg.useChannelModel) {
			n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
			if (SdkUtils.isSilentPeriod(context)) {
				n.defaults = 0;
			}
		}
		
		// Build PendingIntent
		PendingIntent pi;
		// notifyId is used as the request code with FLAG_UPDATE_CURRENT. Distinct ids get distinct
		// PendingIntents, and reusing an id updates the extras of the existing one.
		if (custom) {
			pi = PendingIntent.getBroadcast(context, notifyId,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pi = PendingIntent.getActivity(context, notifyId,
										intent, PendingIntent.FLAG_UPDATE_CURRENT);	
		}
		
		// Fill the notification
		if (!StringUtils.isEmpty(msg.largeIconPath)) {
			try {
				Bitmap bm = BitmapFactory.decodeFile(msg.largeIconPath);
				if (bm == null) {
					Logger.warn();
					return null;
				}

				Map<String,Integer> iconIds = loadResourceIds(lookupStrings[18], new String[]{lookupStrings[17]});
				Integer largeIconId = iconIds.get(lookupStrings[17]);
				iconIds = loadResourceIds(lookupStrings[15], new String[]{lookupStrings[16]});
				Integer layoutId = iconIds.get(lookupStrings[16]);

				if (largeIconId == null || layoutId == null || largeIconId <=0 || layoutId <= 0) {
					Logger.warn();
					return null;
				}
				
				RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);
				rv.setImageViewBitmap(largeIconId,
						bm);
				n.contentView = rv;
				n.contentIntent = pi;
				
			} catch (Exception e) {
				Logger.errorException();
				return null;
			}
			
		} else {
			// Without a large icon, the title and alert text go into the standard extras.
			n.extras.putCharSequence(Notification.EXTRA_TITLE, msg.title);
			n.extras.putCharSequence(Notification.EXTRA_TEXT, msg.alertText);
			n.contentIntent = pi;
		}
		
		return n;
	}

	/**
	 * Finds the first nested class, of the class named from the app package, whose name contains
	 * prefix, and reads each listed int field from it. An empty prefix or empty names throws at
	 * once. Any reflection failure is logged, and the map holds only the fields read before the
	 * failure, possibly none, so callers must allow for missing keys.
	 */
	public static HashMap<String, Integer> loadResourceIds(String prefix, String[] names){
        if (StringUtils.isEmpty(prefix) || names == null || names.length == 0)
        {
          throw new NullPointerException(lookupStrings[11]);
        }
        HashMap<String, Integer> maps = new HashMap<String, Integer>();
        try
        {
          Class[] classes = Class.forName(PushCore.appContext.getPackageName() + lookupStrings[12]).getDeclaredClasses();
          for (Class c : classes) {
            if (!c.getName().contains(prefix))
            {
              continue;
            }
            for (String name : names) {
              Field f = c.getDeclaredField(name);
              int i = f.getInt(name);
              maps.put(name, Integer.valueOf(i));
            }
            // Only the first class that matches is read.
            break;
          }
          
        } catch (Exception e) {
          Logger.errorException();
        }
        
		return maps;
    }
	
	/**
	 * Check the cancellation queue, and cancel the notification.
	 */
	public static void cancelQueuedNotifications(Context context) {
		// Drains the queue: poll returns null once it is empty, so every queued id is cancelled
		// and the queue ends empty.
		for (;;) {
			Integer x = cancelQueue.poll();
			if (x == null) {
				break;
			}
			cancelNotification(context, x.intValue());		
		}
	}
	
	/**
	 * Cancel the notification.
	 *
	 * @param context  If null, will use {@link cn.jpush.android.PushCore#appContext}.
	 * @param id  The id of notification to cancel.
	 */
	public static void cancelNotification(Context context, int id) {
		String x = lookupStrings[10] + id;
		Logger.debug();

		// A null context falls back to PushCore.appContext, which must already be set.
		if (context == null) {
			context = PushCore.appContext;
		}
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
	}

	/**
	 * Show a notification of message, off the push service thread.
	 *
	 * @param context TARGET context
	 */
	public static void showNotification(Context context, PushMessage msg) {
		// On the push service's main thread the work is handed to a new thread running
		// DispatchTask; on any other thread dispatchMessage runs synchronously on the caller.
		long threadID = Thread.currentThread().getId();
		if (PushService.mainThreadId == threadID) {
			Logger.info();
			Thread newThread = new Thread(new DispatchTask(context,msg)); 
			newThread.start();
		} else {
			dispatchMessage(context,msg);
		}	
	}

	/**
	 * Cancel the message notification
	 *
	 * @param context the target context
	 * @param check not used, the id is always computed with 0
	 */
	public static void cancelMessageNotification(Context context, PushMessage msg, int check) {
		int nid;
		// Always hashes with check 0, matching the id sendNotification posts with. Ids in the
		// check 1 band are not cancelled here, unlike in cancelNotificationByKey.
		if (StringUtils.isEmpty(msg.notificationKey)) {
			nid = hashToNotificationId(msg.messageId, 0);
		} else {
			nid = hashToNotificationId(msg.notificationKey, 0);
		}

		String x = lookupStrings[37] + msg.messageId;
		Logger.debug();
		
		// cancel
		if (context == null) {
			context = PushCore.appContext;
		}
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(nid);
	}
	
	/**
	 *
	 * @param appIcon, should use application's icon if TRUE, or use small icon defined in JPush.
	 * @param debug passed on when building the activity intent
	 */
	public static void sendNotification(Context context, PushMessage msg,
			boolean appIcon, boolean debug) {
		Logger.verbose();
		// Check 0 is used. The same id serves as PendingIntent request code, notify id, queue
		// entry and EXTRA_NOTIFICATION_ID.
		int notifyId = getNotificationId(msg, 0);	// JPush checksum
		
		// The channel path does work only for RichPushMessage. Other message types entering this
		// branch produce no notification.
		if ((msg.useChannelModel)
		&& msg.channelEnabled) {
					
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			
			if (msg instanceof RichPushMessage) {
				RichPushMessage rich = (RichPushMessage) msg;
				// The alert text is the body handed to channel.build, and the message title is
				// sent as the notification-title extra.
				String title = rich.alertText;
				String ticker = rich.title;
				String sound = rich.sound;
				String packName;
				if (StringUtils.isEmpty(rich.targetPackage)) {
					packName = context.getPackageName();
				} else {
					packName = rich.targetPackage;
				}
				Map<String, String> extras = new HashMap<String, String>();
				extras.put(JPushInterface.EXTRA_MSG_ID, rich.messageId);
				extras.put(JPushInterface.EXTRA_ALERT, title);
				if (!TextUtils.isEmpty(ticker)) {
					extras.put(JPushInterface.EXTRA_NOTIFICATION_TITLE, ticker);
				}
				if (!StringUtils.isEmpty(sound)) {
					extras.put(lookupStrings[23], sound);
				}

				if (!StringUtils.isEmpty(rich.extras)) {
					extras.put(JPushInterface.EXTRA_EXTRA, rich.extras);
				}

				// With no alert text nothing is posted. Only the received broadcast goes out, with
				// notifyId 0, so putExtras leaves out the id extra.
				if (StringUtils.isEmpty(title)) {
					broadcastNotificationIntent(context, extras, 0, "", packName, msg);
				} else {
					PushChannel channel = ChannelNotifier.forType(msg.channelType);
					String category = channel.getCategory();
					Notification n = channel.build(title,extras);

					if (null != n && !StringUtils.isEmpty(title)) {
						PendingIntent pi;
						// For messages that do not open an activity, a click is delivered as a
						// broadcast.
						if (!msg.opensActivity()) {
							Intent xIntent;
							// When PushReceiver is declared, the action gets a random UUID suffix.
							// Intent matching ignores extras, so a unique action keeps each
							// PendingIntent from being merged with another's.
							if (SdkUtils.isReceiverDeclared(context, PushReceiver.class.getCanonicalName())) {
								xIntent = new Intent(lookupStrings[27]
										+ UUID.randomUUID().toString());
								xIntent.setClass(context, PushReceiver.class);
							} else  { //fallback to old implementation
								Logger.info();
								xIntent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
								xIntent.addCategory(packName);
							}
							putExtras(xIntent, extras, notifyId);

							xIntent.putExtra(JPushInterface.EXTRA_ALERT, title);
							xIntent.putExtra(lookupStrings[20], packName);
							if (!StringUtils.isEmpty(category)) {
								xIntent.putExtra(lookupStrings[7], category);
							}
							pi = PendingIntent.getBroadcast(context, notifyId, xIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						} else {
							final Intent launchI = SdkUtils.buildActivityIntent(context, msg, false);

							pi = PendingIntent.getActivity(context, notifyId,
									launchI, PendingIntent.FLAG_UPDATE_CURRENT);
						}
						n.contentIntent = pi;
						// Flags, and defaults if unset, are applied only for channel types that do
						// not use their own defaults. The silent-period check below clears
						// defaults in every case.
						if (!ChannelNotifier.usesDefaults(msg.channelType)) {
							n.flags = getNotificationFlags(msg.flagType);
							if (n.defaults == 0) {
								n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
							}
						}
						
						if (SdkUtils.isSilentPeriod(context)) {
							n.defaults = 0;
						}
						
						nm.notify(notifyId, n);
						
			    		// Control application's notification list
	    				if (!cancelQueue.contains(notifyId)) {
	    					cancelQueue.offer(notifyId);
	    				}
	    				
	    				// check the list, and cancel notifications
	    				if (cancelQueue.size() > SettingsUtil.getInt(context, SettingsUtil.LATEST_NOTIFICATION_NUMBER, Integer.MAX_VALUE)) {
	    					try {
	    						int xid = cancelQueue.poll();
	    						// An id of 0 is skipped rather than cancelled.
	    						if (xid != 0) {
	    							nm.cancel(xid);
	    						}
	    					} catch (Exception e) {
	    						Logger.error();
	    					}
	    				}
						
	    				// Reports event 1018 once the notification is posted; the plain path
	    				// reports the same code.
	    				PushStats.reportEvent(msg.messageId, 1018, context);
	    				
	    				// The received broadcast goes out only after notify has run.
	    				broadcastNotificationIntent(context, extras, notifyId, category, packName, msg);

					} else {
						Logger.warn(lookupStrings[8], lookupStrings[22]);
					}
				}
			}
			
		} else {
		
			NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
			
			Intent xIntent;
			boolean custom = false;
			Notification n;
			// Messages with custom items get a broadcast intent that carries the whole message as
			// an extra. custom = true makes buildNotification use getBroadcast.
			if (msg.customItems != null && msg.customItems.size() > 0) {
				xIntent = new Intent();
				xIntent.putExtra(lookupStrings[26], msg);
				xIntent.setAction(lookupStrings[29]);
				xIntent.addCategory(lookupStrings[28]);

				custom = true;
				n = buildNotification(context, notifyId, xIntent, msg, appIcon, custom);
			} else {
				xIntent = SdkUtils.buildActivityIntent(context, msg, debug);
				custom = false;
				n = buildNotification(context, notifyId, xIntent, msg, appIcon, custom);
			}

			if (msg instanceof RichPushMessage) {
				RichPushMessage richMessage = (RichPushMessage) msg;
				richMessage.richContent.length();
			}

			// A failed build returns before anything is posted or reported.
			if (n == null) {
				Logger.warn();
				return;
			}
			// start to download the big icon
			if (!appIcon && !TextUtils.isEmpty(msg.bigIconUrl)) {
				NotificationUpdater nup = new NotificationUpdater(context.getMainLooper(), n, nm);
				String filePath = context.getFilesDir().getAbsolutePath() + lookupStrings[21];
				FileUtils.downloadToFile(msg.bigIconUrl, filePath, new ImageCallback(nup, notifyId, msg));
			} else {
				PushStats.reportEvent(msg.messageId, 1018, context);
				nm.notify(notifyId, n);
			}
		}
	}
	
	

	/**
	 * Cancels the ids in both the check 0 and check 1 bands for the key. For a numeric key both
	 * calls produce the same id, because check is ignored.
	 */
	public static void cancelNotificationByKey(Context context, String x) {
		String info = lookupStrings[33] + x;
		Logger.debug();
			
		NotificationManager nm = (NotificationManager) (context == null ? PushCore.appContext : context)
			.getSystemService(Context.NOTIFICATION_SERVICE);
		int nid = hashToNotificationId(x, 0);
		nm.cancel(nid);
		
		nid = hashToNotificationId(x,1);
		nm.cancel(nid);
	}
	
	/**
	 * Sends the notification-received broadcast with the extras and, if non-empty, the category.
	 * For rich messages that open an activity it also adds the intent URI, with a leading prefix
	 * stripped, and the attachment paths. Only receivers holding the package name plus the
	 * permission suffix get it.
	 */
	private static void broadcastNotificationIntent(Context context, Map<String, String> extras, int notifyId, String category, String packName, PushMessage message) {
		Logger.debug(lookupStrings[8], lookupStrings[4]);
		final String CUSTOM_ACTION_NAME = JPushInterface.ACTION_NOTIFICATION_RECEIVED;
		final String BROADCAST_PERM_SUFFIX = ".permission.JPUSH_MESSAGE";
		Intent i = new Intent(CUSTOM_ACTION_NAME);
		putExtras(i, extras, notifyId);
		if (!StringUtils.isEmpty(category)) {
			i.putExtra(lookupStrings[7], category);
		}


		if(message.opensActivity() && message instanceof RichPushMessage) {
			RichPushMessage richPushMessage = (RichPushMessage)message;
			if(richPushMessage.intentUri.startsWith(lookupStrings[2])) {
				richPushMessage.intentUri = richPushMessage.intentUri.replaceFirst(lookupStrings[2], "");
			}
			i.putExtra(lookupStrings[1], richPushMessage.intentUri);

			if(richPushMessage.attachments != null && richPushMessage.attachments.size() > 0) {
				StringBuilder attachements = new StringBuilder();
				// Each attachment is prefixed with the message's resource prefix and appended in
				// list order.
				String attachementPrefix = PathUtils.getResourcePrefix(context, message.messageId);
				for(String attachement : richPushMessage.attachments) {
					if(attachement.startsWith(lookupStrings[6])) {
						attachement = FileSaver.normalizePath(attachement);
					}

					if(StringUtils.isEmpty(attachements.toString())) {
						attachements.append(attachementPrefix).append(attachement);
					} else {
						attachements.append("").append(attachementPrefix).append(attachement);
					}
				}
				i.putExtra(lookupStrings[5], attachements.toString());
			}
		}

		i.addCategory(packName);
		context.sendBroadcast(i, packName + BROADCAST_PERM_SUFFIX);
	}

	/**
	 * Copies every string extra. A notifyId of 0 means no id and is not added, although
	 * hashToNotificationId also returns 0 for an empty key.
	 */
	private static void putExtras(Intent intent,
			Map<String, String> extras, int notifyId) {
		for (String k : extras.keySet()) {
			intent.putExtra(k, extras.get(k));
		}
		if (notifyId != 0) {
			intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notifyId);
		}

	}

	/**
	 * Returns exactly one flag: 1 gives auto-cancel, 2 gives no-clear, and anything else gives
	 * show-lights.
	 */
	private static int getNotificationFlags(int flags) {
		int ret = Notification.FLAG_SHOW_LIGHTS;

		switch (flags) {
		case 1:
			ret = Notification.FLAG_AUTO_CANCEL;
			break;
		case 2:
			ret = Notification.FLAG_NO_CLEAR;
			break;
		default:
			ret =  Notification.FLAG_SHOW_LIGHTS;
		}
		return ret;
	}	
	
	/**
	 * Show message.
	 *
	 * @param context  The context to carry the action
	 * @param msg  PushMessage to show.
	 */
	public static void dispatchMessage(Context context, PushMessage msg) {
		PushMessage sMsg;
		
		// find already saved message
		if (!StringUtils.isEmpty(msg.mergeKey) 
		&& !msg.merged) {	// and not merged
			PushMessage existing = PushMessage.getExisting(context, msg);
			if (existing == null) {
				Logger.error();
				return;
			}
			existing.merged = true;
			sMsg = msg;
		} else {
			sMsg = msg;
		}
		
		// send new notification
		if (sMsg != null) {
			// A non-negative sound type leads to a sound download and, on success, a broadcast
			// carrying the message; no notification is posted on this path.
			if (sMsg.soundType >= 0) {
				if (downloadSound(context, sMsg) != null) {
					final Intent i = new Intent();
					final String A_UPDATE_PCOUNT = lookupStrings[32];
					i.setAction(A_UPDATE_PCOUNT);
					i.putExtra(lookupStrings[26], sMsg);
					context.sendBroadcast(i);
				}
				
			} else {
				// download large icon
				PushMessage sMsg2 = downloadLargeIcon(context, sMsg);
				if (sMsg2 != null) {
					sendNotification(context, sMsg2, false, false);
				}
			}
		}
	}

	/**
	 * Download the big icon from the server remote.
	 *
	 * @return The modified PushMessage, or NULL if failed
	 */
	private static PushMessage downloadLargeIcon(Context context, PushMessage msg) {
		// Returns msg unchanged when there is no URL or the icon is already downloaded. Otherwise
		// it updates msg in place with the saved path and the downloaded flag, or returns null on
		// any failure.
		PushMessage result = msg;
		if (!StringUtils.isEmpty(msg.largeIconUrl) && !msg.largeIconDownloaded) {
			Logger.info();
			byte[] data = FileUtils.downloadBytes(msg.largeIconUrl, 5, 5000L, 4);
			if (data != null) {
				try {
					int index = msg.largeIconUrl.lastIndexOf("");
					String filename = msg.largeIconUrl.substring(index +1);
					String dir = PathUtils.getDownloadDir(context, msg.messageId);
					String path = dir + filename;
					// The file is written only if its canonical path lies under the download
					// directory.
					if (isInsideDir(dir, path) && FileSaver.save(path, data, context)) {
						result.largeIconPath = path;
						result.largeIconDownloaded = true;
						String x = lookupStrings[35] + path;
						Logger.verbose();
					} else {
						result = null;
						Logger.error();
					}
				} catch (Exception e) {
					Logger.warnException();
					result = null;
				}
				
			} else {
				String x = lookupStrings[38] + msg.largeIconUrl;
				Logger.warn();
				result = null;
			}
		}
		return result;
	}

	/**
	 * Download the sound track from the server remote.
	 *
	 * @return The modified PushMessage, or NULL if failed
	 */
	private static PushMessage downloadSound(Context context, PushMessage msg) {
		// Works like downloadLargeIcon but has no downloaded flag, so every call with a sound URL
		// downloads again. It sets soundPath on msg in place, or returns null on failure.
		PushMessage result = msg;
		if (!StringUtils.isEmpty(msg.soundUrl)) {
			Logger.info();
			byte[] data = FileUtils.downloadBytes(msg.soundUrl, 5, 5000L, 4);
			if (data != null) {
				try {
					int index = msg.soundUrl.lastIndexOf("");
					String filename = msg.soundUrl.substring(index +1);
					String dir = PathUtils.getDownloadDir(context, msg.messageId);
					String path = dir + filename;
					if (isInsideDir(dir, path) && FileSaver.save(path, data, context)) {
						result.soundPath = path;
						String x = lookupStrings[35] + path;
						Logger.verbose();
					} else {
						result = null;
						Logger.error();
					}
				} catch (Exception e) {
					Logger.warnException();
					result = null;
				}
				
			} else {
				String x = lookupStrings[36] + msg.soundPath;
				Logger.warn();
				result = null;
			}
		}
		return result;
	}

	/**
	 * Compares canonical paths, so ".." segments and symlinks are resolved first. The base gets a
	 * trailing separator: "/a/bc" is not inside "/a/b", and the directory itself does not count as
	 * inside.
	 */
	private static boolean isInsideDir(String dir, String path) throws IOException {
		String base = new File(dir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	/**
	 * Table of 39 strings, filled once by the static block. It is indexed throughout as intent
	 * actions, extra keys, resource names and log text.
	 */
	private static final String[] lookupStrings;
	static {
		// Each pass XORs every character of the current string with a key picked by position
		// modulo 5 (4, 3, 18, 13, 90), then stores the interned result. The switch loads the next
		// string. After the 38th switch case the counter leaves the switch and the loop breaks, so
		// 39 entries are filled.
		String[] namelongs = new String[39];
		int i = 0;
		String encoded = "";
		int a = -1;
		while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			{
				int pos = 0;
				while (pos < length) {
					char c = chars[pos];
					int key;
					switch (pos % 5) {
						case 0:
							key = 4;
							break;
						case 1:
							key = 3;
							break;
						case 2:
							key = 18;
							break;
						case 3:
							key = 13;
							break;
						default:
							key = 90;
					}
					chars[pos++] = (char) (key ^ c);
				}
			}
			namelongs[i++] = (new String(chars)).intern();
			switch (++a) {
				case 0: {
					encoded = "";
					continue;
				}
				case 1: {
					encoded = "";
					continue;
				}
				case 2: {
					encoded = "";
					continue;
				}
				case 3: {
					encoded = "";
					continue;
				}
				case 4: {
					encoded = "";
					continue;
				}
				case 5: {
					encoded = "";
					continue;
				}
				case 6: {
					encoded = "";
					continue;
				}
				case 7: {
					encoded = "";
					continue;
				}
				case 8: {
					encoded = "";
					continue;
				}
				case 9: {
					encoded = "";
					continue;
				}
				case 10: {
					encoded = "";
					continue;
				}
				case 11: {
					encoded = "";
					continue;
				}
				case 12: {
					encoded = "";
					continue;
				}
				case 13: {
					encoded = "";
					continue;
				}
				case 14: {
					encoded = "";
					continue;
				}
				case 15: {
					encoded = "";
					continue;
				}
				case 16: {
					encoded = "";
					continue;
				}
				case 17: {
					encoded = "";
					continue;
				}
				case 18: {
					encoded = "";
					continue;
				}
				case 19: {
					encoded = "";
					continue;
				}
				case 20: {
					encoded = "";
					continue;
				}
				case 21: {
					encoded = "";
					continue;
				}
				case 22: {
					encoded = "";
					continue;
				}
				case 23: {
					encoded = "";
					continue;
				}
				case 24: {
					encoded = "";
					continue;
				}
				case 25: {
					encoded = "";
					continue;
				}
				case 26: {
					encoded = "";
					continue;
				}
				case 27: {
					encoded = "";
					continue;
				}
				case 28: {
					encoded = "";
					continue;
				}
				case 29: {
					encoded = "";
					continue;
				}
				case 30: {
					encoded = "";
					continue;
				}
				case 31: {
					encoded = "";
					continue;
				}
				case 32: {
					encoded = "";
					continue;
				}
				case 33: {
					encoded = "";
					continue;
				}
				case 34: {
					encoded = "";
					continue;
				}
				case 35: {
					encoded = "";
					continue;
				}
				case 36: {
					encoded = "";
					continue;
				}
				case 37: {
					encoded = "";
					continue;
				}
			}
			break;
		}
		lookupStrings = namelongs;
	}
	
}
