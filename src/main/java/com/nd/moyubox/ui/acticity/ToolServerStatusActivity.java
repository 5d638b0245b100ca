/*
 * Shows server status in an expandable list grouped by server group, filtered by a status tab and
 * an optional name search. startPageStatistics sends CommandRequest20_5 with a
 * ServerStatusLoadCallback bound to this activity. buildGroups turns a ToolsServerStatusList into
 * the shared groups list, and on every search filterServers builds a new filtered copy of that
 * list for a fresh adapter. The view fields are looked up in onPauseAction, so onClick, onStopped,
 * showRetry, showWaiting and filterServers expect it to have run. The wait layout works as a busy
 * flag: while it is visible, the search button and three of the tab buttons do nothing.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ToolsServerStatusList;
import com.nd.moyubox.request.CommandRequest20_5;
import com.nd.moyubox.ui.adapter.ToolStatusExpandableAdapter;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ToolServerStatusActivity extends BaseActivity implements
		OnClickListener, OnTouchListener,NoticeListener {


	private ExpandableListView serverList;
	private ToolStatusExpandableAdapter adapter;
	private RadioGroup categoryGroup;
	private RadioButton radioJygl,radioZyxd,radioZyxd2,radioXqgs;
	/**
	 * Full, unfiltered result of buildGroups; filterServers reads it but never changes it.
	 */
	ArrayList<ServerGroup> groups;
	/**
	 * Visible while loading; onClick treats GONE as ready for searches and tab recoloring.
	 */
	private RelativeLayout waitLayout;
	EditText searchInput;
	ImageView retryImage;
	ProgressBar progressBar;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, because Android rejects a window
		// feature once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.tool_server_status);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResumeAction() {

	}

	@Override
	public void onPauseAction() {
		// Every view is looked up and every listener attached here, so the view fields stay null
		// until this has run.
		waitLayout = (RelativeLayout) this.findViewById(R.id.ly_wait);
		retryImage = (ImageView) this.findViewById(R.id.iv_retry);
		retryImage.setOnClickListener(new ServerStatusRetryClickListener(this));
		progressBar = (ProgressBar) this.findViewById(R.id.pb_news);
		categoryGroup = ((RadioGroup) findViewById(R.id.rg__category));
		categoryGroup.setOnCheckedChangeListener(new ServerStatusTabChangeListener(this));
		findViewById(R.id.iv_back).setOnClickListener(this);
		TextView categoryText = ((TextView) findViewById(R.id.tv_title));
		categoryText.setText("服务器状态");
		TextView tvaction = ((TextView) findViewById(R.id.tv_action));
		tvaction.setText("个人");
		findViewById(R.id.tv_action).setOnClickListener(this);
		 searchInput = (EditText)findViewById(R.id.et_input);
        findViewById(R.id.btn0).setOnClickListener(this);
		serverList = (ExpandableListView) findViewById(R.id.explistview);
		radioJygl = (RadioButton) this.findViewById(R.id.radio_jygl);
		radioJygl.setOnClickListener(this);
		radioZyxd = (RadioButton) this.findViewById(R.id.radio_zyxd);
		radioZyxd.setOnClickListener(this);
		radioZyxd2 = (RadioButton) this.findViewById(R.id.radio_zyxd2);
		radioZyxd2.setOnClickListener(this);
		radioXqgs = (RadioButton) this.findViewById(R.id.radio_xqgs);
		radioXqgs.setOnClickListener(this);
	}

	@Override
	public void onDestroyAction() {
		// Starts the status request; its callback receives this activity both as context and as
		// listener.
		startPageStatistics();
	}


	/**
	 * Hiding the wait layout is what lets the search button and the tab recoloring in onClick act
	 * again.
	 */
	public void onStopped() {
		waitLayout.setVisibility(View.GONE);
	}

	public void showRetry() {
		retryImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public void showWaiting() {
		waitLayout.setVisibility(View.VISIBLE);
	}



	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			break;
		}
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn0:
			// Searches only when no load is in progress.
			if (waitLayout.getVisibility() == View.GONE) {
				// Maps the checked tab to the status code that filterServers matches: radio_xqgs
				// 0, radio_jygl 1, radio_zyxd 2, radio_zyxd2 3. With no tab checked nothing is
				// filtered, but the keyboard is still hidden.
				switch (categoryGroup.getCheckedRadioButtonId()) {
				case R.id.radio_jygl:
					filterServers(1,searchInput.getText().toString());
					break;
				case R.id.radio_zyxd:
					filterServers(2,searchInput.getText().toString());
					break;
				case R.id.radio_xqgs:
					filterServers(0,searchInput.getText().toString());
					break;
				case R.id.radio_zyxd2:
					filterServers(3,searchInput.getText().toString());
					break;
				default:
					break;
				}
				hideSoftInput();
			}
			break;
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_action:
			// Opens the personal status page when a cached profile exists, otherwise opens login
			// first.
			if (NetworkUtils.hasCachedProfile(this)) {
				startActivity(new Intent(this, ToolMyStatusActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.radio_jygl:
			// The tapped tab's text turns white and the other three turn blue.
			if(waitLayout.getVisibility()==View.GONE){
				radioJygl.setTextColor(getResources().getColor(R.color.white));
				radioZyxd.setTextColor(getResources().getColor(R.color.blue));
				radioZyxd2.setTextColor(getResources().getColor(R.color.blue));
				radioXqgs.setTextColor(getResources().getColor(R.color.blue));
			}
			break;
		case R.id.radio_zyxd:
			if(waitLayout.getVisibility()==View.GONE){
				radioJygl.setTextColor(getResources().getColor(R.color.blue));
				radioZyxd.setTextColor(getResources().getColor(R.color.white));
				radioZyxd2.setTextColor(getResources().getColor(R.color.blue));
				radioXqgs.setTextColor(getResources().getColor(R.color.blue));
			}
			break;
		case R.id.radio_xqgs:
			if(waitLayout.getVisibility()==View.GONE){
				radioJygl.setTextColor(getResources().getColor(R.color.blue));
				radioZyxd.setTextColor(getResources().getColor(R.color.blue));
				radioZyxd2.setTextColor(getResources().getColor(R.color.blue));
				radioXqgs.setTextColor(getResources().getColor(R.color.white));
			}
			break;
		case R.id.radio_zyxd2:
			radioJygl.setTextColor(getResources().getColor(R.color.blue));
			radioZyxd.setTextColor(getResources().getColor(R.color.blue));
			radioZyxd2.setTextColor(getResources().getColor(R.color.white));
			radioXqgs.setTextColor(getResources().getColor(R.color.blue));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity at once and returns true, so the key is consumed and not
        // passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	final void startPageStatistics() {
		new CommandRequest20_5(this)
				.execute(new ServerStatusLoadCallback(this,this));
	}

	/**
	 * Builds a new group list holding only items whose status equals state and, when input is not
	 * blank, whose name contains input as a case-sensitive substring. Example: state 1 with input
	 * "East" keeps an item with status 1 named "East-2" and drops one named "West-1". Groups left
	 * with no match are omitted, and kept groups stay in their original order. Items are shared
	 * with groups, not copied. Expects groups to have been filled by buildGroups.
	 */
	void filterServers(int state,String input){
		ArrayList<ServerGroup> filterGroups = new ArrayList<ServerGroup>();
		
		for(ServerGroup group : groups){
			ServerGroup groupCopy=null;
			for(ServerStatusItem server : group.items){
				try {
					if(StringUtils.isBlank(input)){
						if(server.status == state){
							// The group copy is created and added only on the first match, so each
							// source group yields at most one copy.
							if(groupCopy==null){
								groupCopy=new ServerGroup();
								groupCopy.subId = group.subId;
								groupCopy.groupId = group.groupId;
								groupCopy.groupName = group.groupName;
								filterGroups.add(groupCopy);
							}
							groupCopy.items.add(server);
						}
					}else{
						if(server.status == state&&server.name.indexOf(input)!=-1){
							if(groupCopy==null){
								groupCopy=new ServerGroup();
								groupCopy.subId = group.subId;
								groupCopy.groupId = group.groupId;
								groupCopy.groupName = group.groupName;
								filterGroups.add(groupCopy);
							}
							groupCopy.items.add(server);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Each search replaces the adapter with a new one instead of updating the old one.
		adapter = new ToolStatusExpandableAdapter(this,filterGroups);
		serverList.setAdapter(adapter);
		serverList.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Rebuilds groups from scratch. Each entry's gkey has the form "sub-group" and its asinfo has
	 * the form "groupName;serverName". Entries with the same sub and group ids land in one
	 * ServerGroup, in first-seen order. Example: gkey "3-12", asinfo "North;Alpha", serverid 7
	 * gives group (3, 12, "North") holding item Alpha with id 7.
	 */
	public void buildGroups(ToolsServerStatusList statusList) {

			groups = new ArrayList<ServerGroup>();

		for (int i = 0; i < statusList.list.size(); i++) {
			try {
			String[] groupIds = statusList.list.get(i).gkey.split("-");
			String[] groupNames = statusList.list.get(i).asinfo.split(";");
			int subId = Integer.parseInt(groupIds[0]);
			int groupId = Integer.parseInt(groupIds[1]);
			int serverId = statusList.list.get(i).serverid;
			// Seeds the first group so that findGroupIndex below finds it at index 0 and the item
			// is added through the normal branch.
			if (groups.size() == 0) {
				ServerGroup sGroup = new ServerGroup();
				sGroup.subId = subId;
				sGroup.groupId = groupId;
				sGroup.groupName = groupNames[0];
				groups.add(sGroup);
			}
			int index = findGroupIndex(subId, groupId);
			if (index != -1) {
				ServerStatusItem sItem = new ServerStatusItem();
				sItem.name = groupNames[1];
				sItem.serverId = serverId;
				sItem.status = statusList.list.get(i).status;
				groups.get(index).items.add(sItem);

			}else {
				ServerGroup sGroup = new ServerGroup();
				sGroup.subId = subId;
				sGroup.groupId = groupId;
				sGroup.groupName = groupNames[0];
				groups.add(sGroup);
				ServerStatusItem sItem = new ServerStatusItem();
				sItem.name = groupNames[1];
				sItem.serverId = serverId;
				sItem.status = statusList.list.get(i).status;
		    	sGroup.items.add(sItem);
			}
			
			} catch (Exception e) {
				// A malformed entry (non-numeric id, missing '-' or ';' part) throws and only that
				// entry is skipped; later entries still load.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Linear scan that returns the index of the first group with both ids equal, or -1.
	 * buildGroups never adds a second group with the same ids, so the first match is the only one.
	 */
	private int findGroupIndex(int subId, int groupId) {
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).subId == subId
					&& groups.get(i).groupId == groupId) {
				return i;
			}
		}
		return -1;
	}

    public class ServerStatusItem implements  Comparable {
    	public String name;
    	public int  serverId;
    	public int  status;
    	
		@Override
		public int compareTo(Object another) {
			return compareById((ServerStatusItem)another);
		}
		
		/**
		 * Orders by serverId through subtraction: 5 against 9 gives -4, so 5 sorts first.
		 */
		public int compareById(ServerStatusItem other){
			return serverId - other.serverId;
		}
    }
    
    public class ServerGroup implements Comparable {
    	public String groupName;
    	public int subId;
    	public int groupId;
    	public ArrayList<ServerStatusItem> items = new ArrayList<ToolServerStatusActivity.ServerStatusItem>();

		@Override
		public int compareTo(Object another) { // 升序
			return compareGroup((ServerGroup)another);
		}
		
		/**
		 * First sorts this group's own items by serverId as a side effect. It then orders groups
		 * by subId and, when subId is equal, by the groupId difference: (3,12) against (3,4) gives
		 * 8.
		 */
		public int compareGroup(ServerGroup other){
			Collections.sort(items);
			if(subId>other.subId){
				return 1;
			} else if (subId<other.subId) {
				return -1;
			} else {
				return groupId - other.groupId;
			}
		}
		
    }

	@Override
	protected boolean isPageTracked() {
		return false;
	}
}
