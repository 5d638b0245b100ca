/*
 * Handles the server reply to one flower-rank request from FlowerRankFragment.loadRanks and writes
 * the results straight into the fragment's fields. Both paths first dismiss the fragment's loading
 * dialog, then end the list's refresh or load-more state, chosen by the fragment's isRefresh flag.
 * A non-empty page is appended to rankList after a clear on refresh, re-ranked with assignRanks
 * and cached per rank type on refresh. An empty page shows the no-data view on refresh, or a
 * no-more-data toast on load more.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.FlowerRankModel;
import com.nd.moyubox.ui.widget.HelpPopupWindow;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.exception2.ApiException;

/**
 * 回调
 */
class FlowerRankCallback extends ResponseCallback2 {
	
	/**
	 * Values 1, 2 and 3 select the cache keys FlowerRankTotal, FlowerRankSend and
	 * FlowerRankReceive; any other value saves nothing.
	 */
	private final int type;
	
	FlowerRankFragment fragment;

	FlowerRankCallback(FlowerRankFragment fragment,Context context,int type) {
		super(context);
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		if(fragment.loadingDialog!=null&&fragment.loadingDialog.isShowing()){
			fragment.loadingDialog.dismiss();
		}
		if(fragment.isRefresh){
			fragment.rankListView.stopRefresh();
		}else{
			fragment.rankListView.stopLoadMore();
		}
		try {
			if(e!=null){
				// The cast is inside the try, so an exception that is not an ApiException ends in
				// the catch and no message is shown.
				ApiException ex = (ApiException)e;
				ToastUtils2.showToast(fragment.activity2, ex.getDescription());
			}			
		} catch (Exception ex) {ex.getStackTrace();}
	}

	@Override
	public void onSuccess(ApiResponse data) {
		if(fragment.loadingDialog!=null&&fragment.loadingDialog.isShowing()){
			fragment.loadingDialog.dismiss();
		}
		try {			
			FlowerRankModel flowerRank = JsonUtils.fromJson(data.datasets, FlowerRankModel.class);
			if(flowerRank.getList().size()>0){
				// The help popup is shown over shadowView on every non-empty page, for both
				// refresh and load more.
				HelpPopupWindow help = new HelpPopupWindow(fragment.activity2, HelpPopupWindow.HelpPattern.Pattern_SendFlower);
				help.showAtLocation(fragment.shadowView, Gravity.CENTER, 0, 0);
				
				fragment.noDataView.setVisibility(View.GONE);
				fragment.rankListView.setVisibility(View.VISIBLE);
				
				// A short page marks the end: with pageSize 10, a reply of 7 items disables load
				// more.
				if(flowerRank.getList().size()<fragment.pageSize){
					fragment.rankListView.disableLoadMore();
				}
				
					if(fragment.isRefresh){
						if(fragment.dataManager!=null){
							if(type==1){
								fragment.dataManager.saveOrUpdate(fragment.activity2,CommonApplication.getInstance().getPersonalMsg(fragment.getActivity()).ukey,"FlowerRankTotal",data.datasets);
							}
							if(type==2){
								fragment.dataManager.saveOrUpdate(fragment.activity2,CommonApplication.getInstance().getPersonalMsg(fragment.getActivity()).ukey,"FlowerRankSend",data.datasets);
							}
							if(type==3){
								fragment.dataManager.saveOrUpdate(fragment.activity2,CommonApplication.getInstance().getPersonalMsg(fragment.getActivity()).ukey,"FlowerRankReceive",data.datasets);
							}
						}						
						// The list is cleared only on refresh, so a refresh replaces it while load
						// more appends to it.
						fragment.rankList.clear();
						fragment.rankListView.stopRefresh();
					}else{
						fragment.rankListView.stopLoadMore();
					}
					fragment.rankList.addAll(flowerRank.getList());
					// Ranks are recomputed over the whole list, so a tie that spans a page
					// boundary keeps one rank.
					fragment.assignRanks(fragment.rankList);
					fragment.rankAdapter.notifyDataSetChanged();
			}else{
				if(fragment.isRefresh){
					fragment.noDataView.setVisibility(View.VISIBLE);
					fragment.rankListView.setVisibility(View.GONE);
					fragment.rankListView.stopRefresh();
					ToastUtils2.showToast(fragment.activity2, fragment.getString(R.string.tip_no_data));
				}else{
					fragment.rankListView.stopLoadMore();
					ToastUtils2.showToast(fragment.activity2, fragment.getString(R.string.tip_no_more_data));
				}
			}
		} catch (Exception e) {
			// Any failure while parsing or applying the page ends here with the server-error
			// toast, including a rank number that is not an int in assignRanks.
			ToastUtils2.showToast(fragment.activity2, fragment.getString(R.string.server_error));
			e.getStackTrace();
		}
	}
}
