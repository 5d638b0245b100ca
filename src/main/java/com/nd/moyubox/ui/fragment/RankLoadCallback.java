/*
 * Applies a ranking page to VillainRankFragment: it stops the loading indicators, parses the
 * datasets JSON and adds the rows to the list of whichever tab tabIndex names when the response
 * arrives, mirroring them into the shared adapter. With refreshing set, that list is cleared and
 * handed to the adapter first, so the page replaces the old rows.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MoyuRankVallinModelList;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;

class RankLoadCallback extends ResponseCallback2 {
	final VillainRankFragment owner;
	private final int pageType;

	RankLoadCallback(VillainRankFragment villainrankfragment, Context context, int pageType) {
		super(context);
		owner = villainrankfragment;
		this.pageType = pageType;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		owner.listView.stopLoadMore();
		owner.listView.stopRefresh();
		owner.progressBar.setVisibility(View.GONE);
		if (owner.listView.getVisibility() == View.GONE) {
			owner.listView.setVisibility(View.VISIBLE);
		}
		// A null response or blank datasets changes no rows, shows no toast and leaves refreshing
		// set.
		if (response !=null && !StringUtils.isBlank(response.datasets)) {
			MoyuRankVallinModelList modelList = (MoyuRankVallinModelList) JsonUtils.fromJson(response.datasets,
					MoyuRankVallinModelList.class);
			if (null != modelList && null != modelList.list) {
				if (modelList.list.size() == 0) {
					ToastUtils2.showToast(owner.getActivity(), "已无更多数据");
				} else {
					if (owner.tabIndex == 0) {
						if (owner.refreshing) {
							owner.firstList.clear();
							owner.adapter.setItems(owner.firstList);
						}

						if (pageType == 1) {
							// Size is read before appending, so after a refresh it is 0 and the
							// raw datasets JSON is cached; slots 1 to 3 serve tabs 0 to 2.
							if (owner.firstList.size() <= 10) {
								owner.saveCache(1, response.datasets);
							}
						}
						owner.needReloadFirst = false;
						if (!owner.needReloadFirst) {
							owner.firstList.addAll(modelList.list);
							owner.adapter.appendItems((ArrayList<MoyuRankVallinModelList.MoyuRankVallinModel>) modelList.list);
						}
					} else if (owner.tabIndex == 1) {
						if (owner.refreshing) {
							owner.secondList.clear();
							owner.adapter.setItems(owner.secondList);
						}

						if (pageType == 1) {
							if (owner.secondList.size() <= 10) {
								owner.saveCache(2, response.datasets);
							}
						}
						owner.needReloadSecond = false;
						if (!owner.needReloadSecond) {
							owner.secondList.addAll(modelList.list);
							owner.adapter.appendItems((ArrayList<MoyuRankVallinModelList.MoyuRankVallinModel>) modelList.list);
						}
					} else if (owner.tabIndex == 2) {
						if (owner.refreshing) {
							owner.thirdList.clear();
							owner.adapter.setItems(owner.thirdList);
						}
						// Tab 2 reads its reload flag before clearing it, so a set flag skips
						// appending this page.
						if (!owner.needReloadThird) {
							owner.thirdList.addAll(modelList.list);
							owner.adapter.appendItems((ArrayList<MoyuRankVallinModelList.MoyuRankVallinModel>) modelList.list);
						}
						owner.needReloadThird = false;
						if (pageType == 1) {
							// Here the size includes this page: a 10-row page on a cleared list
							// gives 10 and is cached, a 15-row page is not.
							if (owner.thirdList.size() <= 10) {
								owner.saveCache(3, response.datasets);
							}
						}
					}
					// Reset only after a non-empty page; an empty page keeps the next fetch at
					// offset 0.
					owner.refreshing = false;
				}
			} else {
				ToastUtils2.showToast(owner.getActivity(), "数据异常,请联系管理员");
			}
		}
	}

	@Override
	public void onFailure(Exception exception) {
		owner.progressBar.setVisibility(View.GONE);
		owner.listView.stopLoadMore();
		owner.listView.stopRefresh();
		super.onFailure(exception);
	}

}
