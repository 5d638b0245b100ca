/*
 * Routes notice list actions from NoticeAdapter2 to the notice screen. Answers to personal
 * requests go to deleteNotice and answers to group requests go to replyNotice. Three item
 * callbacks open the group page, the personal page or a calendar day. Both page openings use
 * request code 5701, so the activity's result handling sees the same code for either.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Bundle;

import com.nd.moyubox.ui.adapter.NoticeAdapter2;
import com.nd.moyubox.utils.CalendarUtils;

class NoticeNavigationListener implements NoticeAdapter2.OnNoticeActionListener {

	final NoticeActivity activity;

	NoticeNavigationListener(NoticeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Accept and reject both call the same activity method with the same arguments.
	 */
	@Override
	public void onAcceptRequest(String name, String userKey, String remark) {
		activity.deleteNotice(name, userKey, remark);
	}

	@Override
	public void onAcceptGroupRequest(String groupName, String groupKey,
			String userKey, String remark) {
		activity.replyNotice(groupName, groupKey, userKey, remark);

	}

	@Override
	public void onRejectRequest(String name, String userKey, String remark) {
		activity.deleteNotice(name, userKey, remark);
	}

	@Override
	public void onRejectGroupRequest(String name, String groupKey,
			String userKey, String remark) {
		activity.replyNotice(name, groupKey, userKey, remark);

	}

	@Override
	public void onDismissed(String groupKey) {
		// A null or empty key opens nothing; a non-numeric key makes parseInt throw, and nothing
		// here catches it.
		if (null != groupKey && !"".equals(groupKey)) {
			Bundle bundle = new Bundle();
			bundle.putInt("groupid", Integer.parseInt(groupKey));
			activity.startActivityForResultWithAnim(activity,
					GroupInfornationActivity.class, bundle,
					5701);
		}

	}

	@Override
	public void onRejected(String remark) {
		// The remark value is passed on under the key "userkey".
		if (null != remark && !"".equals(remark)) {
			Bundle bundle = new Bundle();
			bundle.putString("userkey", remark);
			activity.startActivityForResultWithAnim(activity,
					PersonalMessageActivity.class, bundle,
					5701);
		}
	}

	@Override
	public void onAccepted(int remind) {
		// remind is in seconds, and the cast to long comes before the multiplication, so 3,000,000
		// gives 3,000,000,000 ms without int overflow; zero or negative values do nothing.
		if (remind > 0) {
			try {
				String dataTime = CalendarUtils.formatMillis("yyyy/MM/dd",
						(long) remind * 1000);
				// The pattern gives three parts, and parseInt drops leading zeros, so month "03"
				// becomes 3. A parse failure is caught and printed, and no screen opens.
				String[] nd = dataTime.split("/");
				Bundle bundle = new Bundle();
				bundle.putInt("YEAR", Integer.parseInt(nd[0]));
				bundle.putInt("MONTH", Integer.parseInt(nd[1]));
				bundle.putInt("DAY", Integer.parseInt(nd[2]));
				Intent intent = new Intent(activity, CalendarTaskActivity.class);
				intent.putExtras(bundle);// 发送数据
				activity.startActivityWithAnim(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
