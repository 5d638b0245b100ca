/*
 * Lists the user's subscribed calendar tasks, read through CalendarTaskDao. The list reloads when
 * the view is created, on pull-to-refresh, on a tap on the empty view, and on a "CalendarSub"
 * broadcast. The receiver for that broadcast is registered on the host activity in onCreate and
 * unregistered in onDestroy. Each reload shows either the empty view or the list, depending on
 * whether any task came back.
 */
package com.nd.moyubox.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.CalendarTaskBean;
import com.nd.moyubox.ui.adapter.CalendarTaskAdapter;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.db.CalendarTaskDao;

import java.util.ArrayList;
import java.util.List;

public class CalendarTaskFragment extends Fragment {
	
	Activity activity;
	private XListView listView; 
	private RelativeLayout emptyView;
	private TextView emptyText;
	private CalendarTaskAdapter adapter;
	/**
	 * This is the list object given to the adapter; reloadTasks refills it in place with clear and
	 * addAll.
	 */
	private List<CalendarTaskBean> tasks=new ArrayList<CalendarTaskBean>();
	private static final String SUB_RECEIVER = "CalendarSub";
	/**
	 * Created along with the fragment, so it already exists when onCreate registers it.
	 */
	private BroadcastReceiver subReceiver = new  CalendarSubReceiver(this);
	
	@Override
	public void onAttach(Activity activity) {
		// onAttach runs before onCreate, so the activity is set by the time registerSubReceiver
		// uses it.
		this.activity = activity;
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerSubReceiver();
	 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v= inflater.inflate(R.layout.calendar_system_fm, container,false);

		emptyView = (RelativeLayout)v.findViewById(R.id.aDrawView);
		emptyText =(TextView)v.findViewById(R.id.tv0);
		emptyText.setText("没有您的订阅数据");
		emptyView.setOnClickListener(new CalendarEmptyClickListener(this));

		listView=(XListView) v.findViewById(R.id.lv_result);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setCanPull(true);
		adapter = new CalendarTaskAdapter(tasks, activity);
		listView.setAdapter(adapter);
		
		listView.setXListViewListener(new CalendarListListener(this));

		reloadTasks();
		 return v;
	}
	
	/**
	 * Stops the list's refresh and load-more, reads the subscribed tasks with a false second
	 * argument, and refills tasks in place. It then shows the empty view when none came back, else
	 * the list, and notifies the adapter. Any exception is caught, including one from a broadcast
	 * that arrives before onCreateView while listView is still null, and the display is left as it
	 * was.
	 */
	protected void reloadTasks(){
		try {
		
			listView.stopRefresh();
			
			List<CalendarTaskBean> list = new ArrayList<CalendarTaskBean>();
			list = new CalendarTaskDao().getSubscribedTasks(activity,false);
			
			listView.stopLoadMore();
			tasks.clear();
			tasks.addAll(list);
			if(tasks.size()  <= 0){
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}else{
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	 
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters on the same activity used in registerSubReceiver, which pairs each onCreate
		// registration with this one removal.
		activity.unregisterReceiver(subReceiver);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	
	public void registerSubReceiver(){
		IntentFilter sub = new IntentFilter();
		sub.addAction(SUB_RECEIVER);
		activity.registerReceiver(subReceiver, sub);
	}
}
