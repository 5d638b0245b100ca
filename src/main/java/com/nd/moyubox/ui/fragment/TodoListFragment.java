package com.nd.moyubox.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.model.ManageGroupMyTODOListBrief;
import com.nd.moyubox.ui.acticity.ManagerGroupTaskHandActivity;
import com.nd.moyubox.ui.acticity.PollResultActivity;
import com.nd.moyubox.ui.adapter.ManageTodoAdapter;
import com.nd.moyubox.ui.widget.XListView;
import mars.network.StringRequest;

import java.util.ArrayList;

public class TodoListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	TextView emptyView;
	XListView listView;
	ManageTodoAdapter adapter;
	private View rootView;

	ArrayList<ManageGroupMyTODOListBrief> items = new ArrayList<ManageGroupMyTODOListBrief>();

	StringRequest loadTask;//数据加载请求

	/**
	 * Every item with the returned brief's id takes its status; missing extras or any other
	 * exception is printed and ignored.
	 */
	public void applyUpdate(Intent intent) {
		try {
			ManageGroupMyTODOListBrief brief = (ManageGroupMyTODOListBrief) intent.getExtras().getSerializable("case");
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).id == brief.id) {
					items.get(i).status = brief.status;
				}
			}
			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_manage_group_all_detail, null);
		listView = (XListView) rootView.findViewById(R.id.lv_content);
		emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
		adapter = new ManageTodoAdapter(activity, items);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new TodoRefreshListener(this));
		listView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only an empty list triggers a refresh, so returning to a filled list keeps its rows on
		// screen.
		if (null == items || items.size() == 0) {
			listView.startRefresh();
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * @param start 起始位置
	 */
	void loadPage(int start) {
		// A call made while a request is running is dropped, not queued.
		if (loadTask == null) {
			loadTask = new StringRequest(activity);
			String jsonStr = ApiClient.buildDailyJson(0, start);
			// The same JSON string builds the headers, as default-charset bytes, and goes to
			// setResult.
			loadTask.setHeaders(ApiClient.sendRequestType4112(jsonStr.getBytes()));
			loadTask.setResult(jsonStr);
			loadTask.send(new TodoLoadCallback(this, start));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Positions are offset by one, so position 1 maps to items[0]; position 0 or an
			// out-of-range index throws and the catch ignores the tap.
			ManageGroupMyTODOListBrief brief = items.get(position - 1);
			// Type 3 opens the poll screen with only refid; other types pass the whole brief under
			// "case", the key applyUpdate reads back.
			if (brief.stype == 3) {
				Intent intent = new Intent(getActivity(), PollResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("poll_id", brief.refid);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_TASK_DETAIL);
			} else {
				Intent intent = new Intent(getActivity(), ManagerGroupTaskHandActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("case", brief);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_TASK_DETAIL);
			}
		} catch (Exception e) {
		}
	}

	public static final int REQUEST_TASK_DETAIL = 888;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_TASK_DETAIL:
			if (resultCode == Activity.RESULT_OK) {
				applyUpdate(data);
			}
			break;
		}
	}
}
