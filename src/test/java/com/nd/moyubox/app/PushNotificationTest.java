/*
 * Delivers JPush messages through PushService.deliver and follows the notification that results.
 * The first test checks the shown text and the chat-record request (5-5) the delivery triggers. It
 * then checks that a payload with position task opens CalendarTaskActivity on today's day. The
 * second test checks that a payload without a position opens MainActivity. The main looper is
 * idled after each delivery and each PendingIntent send, so queued posts run before the
 * notification or the started activity is read.
 */
package com.nd.moyubox.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.ui.acticity.CalendarTaskActivity;
import com.nd.moyubox.ui.acticity.MainActivity;

import java.util.Calendar;

import org.junit.Test;

import cn.jpush.android.service.PushService;

public class PushNotificationTest extends AppTest {

	@Test
	public void deliveredPushIsShownAndOpeningItReachesJpushMsgService() throws Exception {
		// deliver returns the notification id, which is used to fetch the posted Notification from
		// the shadow NotificationManager.
		int id = PushService.deliver(app, "游戏盒子", "今日有新任务", "{\"level\":1,\"position\":\"task\",\"sdate\":0}");
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(id);
		assertEquals("今日有新任务", shadowOf(notification).getContentText());
		// received: JpushMsgService asks for the chat records past the cached max id
		waitFor(() -> last("5-5") != null);

		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(CalendarTaskActivity.class.getName(), started.getComponent().getClassName());
		// The payload's sdate is 0, yet the DAY extra must carry today's day of month. The 0 here
		// is only the default if the extra were missing.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), started.getIntExtra("DAY", 0));
	}

	@Test
	public void openingAPushWithoutAPositionReachesTheMainScreen() throws Exception {
		int id = PushService.deliver(app, "游戏盒子", "今日有新闻", "{\"level\":1}");
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(id);

		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
	}
}
