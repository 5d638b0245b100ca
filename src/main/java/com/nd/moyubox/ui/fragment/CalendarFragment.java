/*
 * Shows calendar tasks grouped by sort in an expandable tree view. loadData fills sortBeans from
 * CalendarSortDao and, for each sort, a task list from CalendarTaskDao into taskGroups at the same
 * index. The adapter is built on these same two list objects, so reloads clear and refill them in
 * place and then notify the adapter. A "CalendarSub" broadcast and a tap on the empty layout both
 * trigger a reload, and child taps go to ChildClickListener.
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
import com.nd.moyubox.model.CalendarTaskSortBean;
import com.nd.moyubox.ui.adapter.CalendarTaskExpandableAdapter;
import com.nd.moyubox.ui.widget.CalendarTreeView;
import com.nd.moyubox.utils.db.CalendarSortDao;
import com.nd.moyubox.utils.db.CalendarTaskDao;

import java.util.ArrayList;

public class CalendarFragment extends Fragment {

	
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	
	/**
	 * Shared with the adapter and read by RefreshClickListener2, so it must be mutated in place,
	 * never reassigned.
	 */
	ArrayList<CalendarTaskSortBean> sortBeans = new ArrayList<>();
	/**
	 * Index i holds the tasks of sortBeans index i; the two lists stay the same length after a
	 * load that does not throw.
	 */
	private ArrayList<ArrayList<CalendarTaskBean>> taskGroups = new ArrayList<>();
	CalendarTaskDao taskLoader;
	CalendarSortDao sortLoader;
	CalendarTaskExpandableAdapter adapter;
	CalendarTreeView treeView; 
	Activity activity;
	private BroadcastReceiver calendarReceiver = new CalendarReceiver(this);
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for loadData, the header inflation and receiver registration, all of which need it
		// after attach.
		this.activity = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered at create and unregistered in onDestroy, so the receiver lives for the whole
		// fragment, even while its view is gone.
		registerCalendarReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		 View view = inflater.inflate(R.layout.calendar_game_fm, container,
				 false);
		 	emptyLayout = (RelativeLayout) view
				.findViewById(R.id.aDrawView);
		emptyText = (TextView) view.findViewById(R.id.tv0);
		emptyText.setText("暂无游戏任务数据");
		emptyLayout.setOnClickListener(new RefreshClickListener2(this));
		treeView = (CalendarTreeView) view.findViewById(R.id.calendar_tree_view);
		// The activity must already be attached, which holds since onAttach runs before the
		// view is created.
		View headerView = activity.getLayoutInflater().inflate(R.layout.calendar_group_view, null, false);
		treeView.setHeaderView(headerView);
		treeView.setGroupIndicator(null);
		adapter = new CalendarTaskExpandableAdapter(activity, treeView, sortBeans, taskGroups);
		 treeView.setAdapter(adapter);
		 // Loads before expanding, because expandGroup(0) and selectChild(0, 1) need at least one
		 // group and are skipped when no sort was loaded.
		 loadData();
		if (sortBeans.size() > 0) {
			treeView.expandGroup(0);  
			adapter.selectChild(0, 1);
		}
		adapter.notifyDataSetChanged();
		treeView.setOnChildClickListener(new ChildClickListener(this));
		
		return view;
	}
		
	/**
	 * If either DAO throws, the exception is caught and the lists keep whatever was added before
	 * it, so taskGroups can end shorter than sortBeans.
	 */
	protected void loadData(){
		try {
			sortLoader = new CalendarSortDao();
		 	// Cleared before addAll so repeated reloads from the receiver or the refresh click do
		 	// not duplicate groups.
		 	sortBeans.clear();
		    sortBeans.addAll(sortLoader.getAll(activity));
			taskLoader = new CalendarTaskDao();
			taskGroups.clear();
			for(int i=0;i < sortBeans.size();i ++){
				ArrayList<CalendarTaskBean> list = taskLoader.getTasksBySort(activity,sortBeans.get(i).id);
				taskGroups.add(list);  
			}
	 	} catch (Exception e) {
			e.getStackTrace();
		}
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
	 	// Balances the registration made in onCreate, so the receiver lives from create to
	 	// destroy.
	 	activity.unregisterReceiver(calendarReceiver);
	}
	 
	
	@Override
	public void onDetach() {
	 	super.onDetach();
	}
	
	/**
	 * Registers on the activity context rather than through LocalBroadcastManager, for the single
	 * action "CalendarSub".
	 */
	public void registerCalendarReceiver() {
		IntentFilter calendarFilter = new IntentFilter();
		calendarFilter.addAction("CalendarSub");
 		activity.registerReceiver(calendarReceiver, calendarFilter);
	}
}
