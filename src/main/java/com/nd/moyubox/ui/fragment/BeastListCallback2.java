/*
 * Handles pages of the user's own beasts requested by requestMyBeasts. Success and failure both
 * stop the list's load-more and refresh animations and hide the progress bar. A non-empty page is
 * appended to myBeastList, and the adapter is then pointed at that list. An empty page shows a
 * no-more-data toast, and a page whose list fails to parse shows an error toast.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MoyuRankImageBeastModelList;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

class BeastListCallback2 extends ResponseCallback2{
final RankImageBeastFragment fragment;
	
	BeastListCallback2(RankImageBeastFragment fragment,Context context){
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(ApiResponse result) {
		fragment.listView.stopLoadMore();
		fragment.listView.stopRefresh();
		fragment.progressBar.setVisibility(View.GONE);
		if(fragment.listView.getVisibility() == View.GONE){
			fragment.listView.setVisibility(View.VISIBLE);
		}
		if(result != null && !StringUtils.isBlank(result.datasets)){
			MoyuRankImageBeastModelList datas = (MoyuRankImageBeastModelList) JsonUtils.fromJson(result.datasets,MoyuRankImageBeastModelList.class);
			if(datas != null && datas.list != null){
				if(datas.list.size() == 0){
					ToastUtils2.showToast(fragment.getActivity(),"已无更多数据");
				}else{
					// This callback clears reloading only on a non-empty page. An empty or failed
					// reload leaves it set, so the next request still starts at offset 0 and
					// clears the list.
					if(fragment.reloading){
						fragment.myBeastList.clear();
					}
					fragment.reloading = false;
					fragment.myBeastList.addAll(datas.list);
					fragment.adapter.setItems(fragment.myBeastList);
				}
			}else{
				ToastUtils2.showToast(fragment.getActivity(),"数据异常,请联系管理员");
			}
		}
	}
	@Override
	public void onFailure(Exception exception) {
		fragment.listView.stopLoadMore();
		fragment.listView.stopRefresh();
		fragment.progressBar.setVisibility(View.GONE);
		super.onFailure(exception);

	}
}
