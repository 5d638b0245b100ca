/*
 * Shows the tasks returned by CalendarTaskDao.getNormalTasks in an XListView, and swaps in a
 * clickable empty view when there are none. Every reload goes through loadTasks: view creation,
 * pull-to-refresh (CalendarListListener2), a tap on the empty view (RefreshClickListener) and the
 * "CalendarSub" broadcast (CalendarSubReceiver2). The activity saved in onAttach is used to
 * register the receiver in onCreate and to unregister it in onDestroy, so onAttach must run before
 * both; the fragment lifecycle ensures this.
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

public class CalendarTaskFragment2 extends Fragment{
	private XListView listView;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	
	private CalendarTaskAdapter adapter;
	
	/**
	 * The adapter holds this same list, so loadTasks refills it in place rather than assigning a
	 * new one.
	 */
	private List<CalendarTaskBean> tasks = new ArrayList<CalendarTaskBean>();

	/**
	 * The same receiver instance is registered in registerCalendarReceiver and unregistered in
	 * onDestroy(), so it must not be replaced in between.
	 */
	private BroadcastReceiver receiver = new CalendarSubReceiver2(this);//创建一个receiver，动态注册
	
	Activity activity;

	@Override
	public void onAttach(Activity activity) {
		// Saved here because onCreate needs it to register the receiver, and onCreateView passes
		// it to the adapter.
		this.activity =  activity;
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration pairs with the unregister in onDestroy(). If they get out of balance,
		// unregisterReceiver throws for a receiver that is not registered.
		registerCalendarReceiver();//注册广播
	}
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calendar_system_fm, container,false);
		emptyLayout = (RelativeLayout)view.findViewById(R.id.aDrawView);
		emptyText = (TextView)view.findViewById(R.id.tv0);
		emptyText.setText("没有官方推荐数据");
		emptyLayout.setOnClickListener(new RefreshClickListener(this));
		
		listView = (XListView)view.findViewById(R.id.lv_result);
		// Load-more stays off because each load replaces the whole list with everything the DAO
		// returns.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setCanPull(true);//可下拉
		adapter = new CalendarTaskAdapter(tasks,activity);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new CalendarListListener2(this));
		
		// Runs only after the adapter and listener are set, because loadTasks uses listView,
		// emptyLayout and adapter.
		loadTasks();//加载数据
				
		return view;
	}
	
	/**
	 * 加载
	 */
	protected void loadTasks() {
		try {
			listView.disableLoadMore();
			List<CalendarTaskBean> tasks = new ArrayList<CalendarTaskBean>();
			tasks = new CalendarTaskDao().getNormalTasks(activity);
			// Ends the refresh indicator whether the load came from a pull, a tap or a broadcast.
			listView.stopRefresh();
				this.tasks.clear();
				this.tasks.addAll(tasks);
				// A result of zero tasks hides the list and shows emptyLayout, and tapping that
				// view retries the load.
				if(this.tasks.size()<=0){
					emptyLayout.setVisibility(View.VISIBLE);//显示空白页
					listView.setVisibility(View.GONE);
				}else{
					emptyLayout.setVisibility(View.GONE);//不显示空白页
					listView.setVisibility(View.VISIBLE);
				}		
				adapter.notifyDataSetChanged();
		} catch (Exception e) {e.getStackTrace();}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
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
		// Uses the same activity and receiver instance that registerCalendarReceiver used.
		activity.unregisterReceiver(receiver);//取消注册广播
	}
	@Override
	public void onDetach() {
		super.onDetach();
		
	}		
	
	
	/**
	 * 注册广播
	 */
	public void registerCalendarReceiver() {
		// Only the "CalendarSub" action is delivered, and it is the only action
		// CalendarSubReceiver2 acts on.
		IntentFilter filter = new IntentFilter();		
		filter.addAction("CalendarSub");		
		activity.registerReceiver(receiver, filter);
	}
}
