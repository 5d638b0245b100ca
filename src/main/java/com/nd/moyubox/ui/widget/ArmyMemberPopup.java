/*
 * Shows a clan's members in a focusable popup whose pull-to-refresh list is filled page by page.
 * requestMembers stores the live request in request and gives ArmyMemberCallback the popup, which
 * writes results into members and clears request when done. ArmyPullListener reads request and
 * members.size() and sets refreshing to choose the next page and whether it replaces or extends
 * the list. The constructor asks for the first ten members right after the view is built.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ArmyMember;
import com.nd.moyubox.request.PagedListRequest3;
import com.nd.moyubox.ui.adapter.ArmyMemberAdapter;

import java.util.ArrayList;

public class ArmyMemberPopup extends PopupWindow {
	
	public interface OnMemberSelectedListener {
		void onMemberSelected(ArmyMember member);
	}
	
	public ArmyMemberPopup(final Context context, int width, int height, final String clanId) {
		super(LayoutInflater.from(context).inflate(R.layout.part_list, null), width, height);
		this.clanId = clanId;
		this.context = context;
		// setupView creates listView and adapter before any request exists, since every path of
		// the callback calls into both.
		setupView();
		
		requestMembers(clanId, 10, 0);
	}

	Context context;
	/**
	 * Overwrites request with the new one, which ArmyPullListener treats as "load in progress"
	 * until the callback sets it back to null. When paging, offset is the count already loaded,
	 * e.g. (10, 20) once twenty members are shown.
	 */
	final void requestMembers(String clanId, int limit, int offset) {
		request = new PagedListRequest3(context, clanId, limit, offset);
		request.execute(new ArmyMemberCallback(this, context));
	}
	
	private void setupView() {
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.slider_menu_bg));
		setOutsideTouchable(false);
		setFocusable(true);
		setAnimationStyle(android.R.anim.fade_in);
		
		listView = (XListView) getContentView().findViewById(R.id.list);
		adapter = new ArmyMemberAdapter(context, members);
		listView.setAdapter(adapter);
		
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new ArmyPullListener(this));
		
		listView.setOnItemClickListener(new ArmyMemberClickListener(this));
	}
	
	PagedListRequest3 request;
	XListView listView; 
	ArmyMemberAdapter adapter;
	boolean refreshing;
	OnMemberSelectedListener listener;
	
	/**
	 * The one list shared with the adapter, both listeners and the callback, which mutates it in
	 * place.
	 */
	ArrayList<ArmyMember> members = new ArrayList<ArmyMember>();
	String clanId;
	
	/**
	 * Hands the adapter a fresh empty list rather than clearing the old one, then reloads the
	 * first ten members.
	 */
	public void refresh() {
		members = new ArrayList<ArmyMember>();
		adapter.setMembers(members);
		requestMembers(clanId, 10, 0);
	}
	
	public void setOnMemberSelectedListener(OnMemberSelectedListener listener) {
		this.listener = listener;
	}
}
