/*
 * Dispatches UI messages for the weibo detail page by what code: 1 sets the comment reply target
 * from a CommentMsg in obj, 2 sends a remind for the current weibo, 3 and 4 show and hide the
 * progress bar, and 5 opens the remind chooser. Codes 1, 2 and 5 also log a tracking event.
 */
package com.nd.moyubox.ui.acticity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.moyubox.model.CommentMsg;

import java.util.HashMap;
import java.util.Map;

/**
 * 微博详情页消息处理器
 * 
 */
class WeiboDetailHandler extends Handler {
	final WeiboDetialActivity activity;

	WeiboDetailHandler(WeiboDetialActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		HashMap<String, String> map = null;
		switch (msg.what) {
		case 1:// 设置回复对象
			map = new HashMap<>();
			map.put("4", "回复");
			activity.trackEvent("comment", map);
			activity.commentMsg = (CommentMsg) msg.obj;
			activity.bottomInput.setToSomeOne(activity.commentMsg.toName);
			activity.bottomInput.getRequest();
			break;
		case 2:
			map = new HashMap<>();
			map.put("6", "确定");
			activity.trackEvent("remind", map);
			// The weibo id is held as a string and must parse as an int; a non-numeric id throws
			// NumberFormatException here.
			activity.container.sendRemind(Integer.parseInt(activity.weiboItem.id));
			break;
		case 3:
			activity.showProgressBar(true);
			break;
		case 4:
			activity.showProgressBar(false);
			break;
		case 5:// 选择提醒对象
			map = new HashMap<>();
			map.put("5", "提醒");
			activity.trackEvent("remind", map);
			Intent intent = new Intent(activity, ChooseRemainsActivity.class);
			activity.startActivityForResult(intent, 8080);
			break;

		default:
			break;
		}
	}
}
