/*
 * Shows one flower ranking, chosen by rankType 1, 2 or 3, in a pull-to-refresh list filled by
 * paged server requests. onCreateView first shows the cached copy for the current user and type.
 * It then asks the server only if that type's static first-load flag is still set, and clears the
 * flag so later fragments of the type use the cache until a setter re-arms it. Requests go through
 * loadRanks, and FlowerRankCallback writes each reply back into rankList, the adapter and the
 * views. FlowerRankListListener sets isRefresh before each pull so the callback knows whether to
 * replace or append.
 */
package com.nd.moyubox.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.FlowerRank;
import com.nd.moyubox.model.FlowerRankModel;
import com.nd.moyubox.request.PagedListRequest;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.ui.acticity.ViewClickCallbacks;
import com.nd.moyubox.ui.adapter.FlowerRankAdapter;
import com.nd.moyubox.ui.widget.FlowerRankListView;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.db.CacheDataDao;
import com.nd.moyubox.utils.database.model.CacheEntry;
import com.nd.moyubox.utils.database.dao.CacheDataOperations;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class FlowerRankFragment extends BaseFragment implements ViewClickCallbacks{
	/**
	 * Static, so all instances share these flags and they survive fragment recreation for the life
	 * of the process.
	 */
	public static boolean firstSendLoad = true;
	public static boolean firstReceiveLoad = true;
	public static boolean firstTotalLoad = true;
	FlowerRankListView rankListView;
	ImageView shadowView;
	View rootView;
	ImageView noDataView;
	FlowerRankAdapter rankAdapter;
	List<FlowerRank> rankList = new ArrayList<FlowerRank>();
	/**
	 * True means the next reply replaces rankList and false means it is appended;
	 * FlowerRankCallback reads it when the reply arrives, so it must not change between request
	 * and reply.
	 */
	public boolean isRefresh = true;
	/**
	 * Page length for requests; a reply shorter than this turns off load more.
	 */
	int pageSize = 10;
	public int rankType;
	CacheDataOperations dataManager = new CacheDataDao();
	/**
	 * Set only when a progress dialog is opened, and dismissed by FlowerRankCallback on success or
	 * error.
	 */
	Dialog loadingDialog = null;
	Activity activity2;
	
	/**
	 * Takes the activity and type as constructor arguments and has no no-arg constructor, which is
	 * why ValidFragment is suppressed.
	 */
	public FlowerRankFragment(Activity activity,int type){
		this.activity2 = activity;
		rankType = type;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.flower_rank_fragment, container, false);
		shadowView = (ImageView)rootView.findViewById(R.id.shadow);
		noDataView = (ImageView)rootView.findViewById(R.id.flower_nodata);
		noDataView.setOnClickListener(new FlowerRankClickListener(this));		
		onCancel();
		// Must run before the cache block below, because it creates rankListView and rankAdapter,
		// which that block uses.
		onConfirm(rootView);				
		
		List<CacheEntry> rankResultData = null;
		
		// A type other than 1, 2 or 3 leaves rankResultData null, so the no-data view is shown and
		// no request is sent.
		if(rankType==1){
			rankResultData = dataManager.getList(activity2, CommonApplication.getInstance().getPersonalMsg(getActivity()).ukey, "FlowerRankTotal");
		}
		if(rankType==2){
			rankResultData = dataManager.getList(activity2, CommonApplication.getInstance().getPersonalMsg(getActivity()).ukey, "FlowerRankSend");
		}
		if(rankType==3){
			rankResultData = dataManager.getList(activity2, CommonApplication.getInstance().getPersonalMsg(getActivity()).ukey, "FlowerRankReceive");
		}
		
		if(rankResultData!=null&&rankResultData.size()>0){
			// Only the first cache entry is read; it holds the raw datasets JSON that
			// FlowerRankCallback saved on the last refresh.
			FlowerRankModel rankData = JsonUtils.fromJson(rankResultData.get(0).data, FlowerRankModel.class);
			if(rankData.getList().size()<pageSize){
				rankListView.disableLoadMore();
			}
				rankList.clear();
				rankList.addAll(rankData.getList());
				assignRanks(rankList);
				rankAdapter.notifyDataSetChanged();
				rankListView.stopRefresh();
				
				noDataView.setVisibility(View.GONE);
				rankListView.setVisibility(View.VISIBLE);
		}else{
			noDataView.setVisibility(View.VISIBLE);
			rankListView.setVisibility(View.GONE);
		}
		// The flag is cleared as soon as the request is sent, not when it succeeds, so a failed
		// first load is not repeated on the next view creation.
		if(rankType==1&&firstTotalLoad){
			loadingDialog = ToastUtils2.showProgressDialog(activity2);
			loadRanks(rankType,false);
			firstTotalLoad = false;
		}
		
		if(rankType==2&&firstSendLoad){
			loadingDialog = ToastUtils2.showProgressDialog(activity2);
			loadRanks(rankType,false);
			firstSendLoad = false;
		}
		
		if(rankType==3&&firstReceiveLoad){
			loadingDialog = ToastUtils2.showProgressDialog(activity2);
			loadRanks(rankType,false);
			firstReceiveLoad = false;
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCancel() {
		
	}
	
	@Override
	public void onConfirm(View view) {
		rankListView = (FlowerRankListView)view.findViewById(R.id.lv_flower_rank);
		rankListView.setHeaderDividersEnabled(false);
		rankListView.setPullLoadEnable(true);
		rankListView.setPullRefreshEnable(true);
		rankListView.setCanPull(true);
		rankAdapter = new FlowerRankAdapter(activity,rankList,rankType);
		rankListView.setAdapter(rankAdapter);
		
		rankListView.setXListViewListener(new FlowerRankListListener(this));
	}

	@Override
	public void onOther(View view) {
		
	}

	/**
	 * 加载所有的排行
	 */
	public void loadRanks(int type,boolean notProgress) {
			PagedListRequest request;
			
			// With notProgress, one request reloads everything now shown: with 23 rows it asks for
			// 23 from offset 0.
			if(notProgress){
				request = new PagedListRequest(activity2,type, 0, rankList.size(), 0);
			}else{
				// A refresh asks for pageSize rows from offset 0; load more asks for pageSize rows
				// starting at the current size, for example offset 10 after one page.
				if(isRefresh){
					request = new PagedListRequest(activity2,type, 0, pageSize, 0);
				}else{
					request = new PagedListRequest(activity2,type, 0, pageSize, rankList.size());
				}
			}
			
			ResponseCallback2 callback = new FlowerRankCallback(this,activity2,type);
			// The callback's own progress display is off; callers open loadingDialog themselves
			// when they want one.
			callback.setShowProgress(false);
			request.execute(callback);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Ranks the list in place, where neighbouring rows with equal numbers share a rank and the
	 * next different number gets the next rank. For example, numbers 50, 50, 30, 10 give ranks 1,
	 * 1, 2, 3. Null or empty input is returned unchanged, and a number that does not parse as an
	 * int throws NumberFormatException.
	 */
	List<FlowerRank> assignRanks(List<FlowerRank> rankList){
		if(rankList!=null&&rankList.size()>0){
			int totalWater = Integer.parseInt(rankList.get(0).getNumber());
			rankList.get(0).setRank(1);
			int index = 1;
			int rank = 1;
			while(index<rankList.size()){
				if(Integer.parseInt(rankList.get(index).getNumber())==totalWater){
					rankList.get(index).setRank(rank);
				}else{
					rankList.get(index).setRank(++rank);
					totalWater = Integer.parseInt(rankList.get(index).getNumber());
				}
				index++;
			}
			return rankList;
		}else{
			return rankList;
		}
	}
	
	/**
	 * These setters let other code re-arm the first-load server fetch for one rank type.
	 */
	public static void setFirstSendLoad(boolean isFirst){
		firstSendLoad = isFirst;
	}
	
	public static void setFirstReceiveLoad(boolean isFirst){
		firstReceiveLoad = isFirst;
	}
	
	public static void setFirstTotalLoad(boolean isFirst){
		firstTotalLoad = isFirst;
	}

	@Override
	public String getPageName() {
		return "鲜花排行Fragment";
	}
}
