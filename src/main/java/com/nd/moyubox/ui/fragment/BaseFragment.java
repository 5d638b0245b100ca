package com.nd.moyubox.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;

/**
 * 基本的fragment 实现一些通用的fragment 监听 可以回调的方法
 */
public abstract class BaseFragment extends Fragment implements
		PairSelectListener {

	/**
	 * Stays null here; sendLocalBroadcast uses its own static instance instead.
	 */
	android.support.v4.content.LocalBroadcastManager localBroadcastManager = null;

	protected Activity activity;

	protected String userId;

	/**
	 * The fragment whose pager shows this one as a page; null for a top-level fragment. The pages
	 * live in the activity's fragment manager, so the host sets it when it builds its pager.
	 */
	BaseFragment hostFragment;

	public BaseFragment getHostFragment() {
		return hostFragment;
	}


	
	public abstract String getPageName();

	/**
	 * Captures the host activity and the current user signature once when attached; userId is not
	 * refreshed later.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		userId = CommonApplication.getInstance().getSignature();
	}


	BroadcastReceiver actionReceiver = new ActionReceiver(this);

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

	}

	@Override
	public void onDetach() {
		super.onDetach();

	}

	/*
	 * 生命周期相关
	 */

	@Override
	public void onResume() {
		// Page-view tracking and the receiver registration are paired with the matching calls in
		// onPause, so each resume is balanced by a pause.
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(getPageName());
        registerActionReceiver((Context) activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getPageName());
		unregisterActionReceiver();
	}


	@Override
	public void onCreate(Bundle outState) {
		super.onCreate(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	
	/**
	 * 打开新的activity
	 * 
	 * @param context
	 * @param cls
	 * @param extra
	 */
	public void startPage(Context context, Class<?> cls, Bundle extra) {
		Intent intent = new Intent(context, cls);
		if (extra != null)
			intent.putExtras(extra);
		startActivityWithTransition(intent);
	}


	public void startActivityWithTransition(Intent intent) {
		// The transition is applied after starting, since it must follow the start call; it is
		// skipped when not attached.
		startActivity(intent);
		if (activity != null) {
			activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
		}
	}


	public void startActivityForResultWithTransition(Intent intent,
			int requestCode) {
		startActivityForResult(intent,requestCode);
		if(activity != null)
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
	}


	/**
	 * Unregistering a receiver that was never registered throws, so the exception is swallowed.
	 */
	protected void unregisterActionReceiver() {
		try{
			activity.unregisterReceiver(actionReceiver);
		}catch (Exception e){
			// 未注册时忽略
		}
	}

	
	
	protected void registerActionReceiver(final Context context) {
  		IntentFilter filter = new IntentFilter();	
  		filter.addAction("ACTION_UPDATE_VIEW");
		// Maximum priority lets this receiver run before others for the same action.
		filter.setPriority(Integer.MAX_VALUE);
		// Registered as a global receiver, so the broadcast can come from anywhere, not only this
		// app.
		context.registerReceiver(actionReceiver, filter);
	} 

	/**
	 * Sends within this process only; the receiver above listens on the global channel, so local
	 * broadcasts do not reach it.
	 */
	protected static void sendLocalBroadcast(Context context,Intent intent){
		android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Does nothing by default; subclasses override to react to "ACTION_UPDATE_VIEW".
	 */
	@Override
	public void onSelect(String zone, String params) {
		
	}



	public void onEvent(String evnt) {
		onEventLog(activity, evnt);
	}

	public void onEventLog(Context context, String evnt) {
		com.umeng.analytics.MobclickAgent.onEvent(context, evnt);
	}
}
